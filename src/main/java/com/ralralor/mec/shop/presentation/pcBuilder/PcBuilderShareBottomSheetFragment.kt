package com.ralralor.mec.shop.presentation.pcBuilder

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import com.ralralor.core.presentation.extensions.applyOptions
import com.ralralor.core.presentation.extensions.copyToClipboard
import com.ralralor.core.presentation.extensions.loadUrl
import com.ralralor.core.presentation.extensions.placeholder
import com.ralralor.core.presentation.extensions.requestManager
import com.ralralor.core.presentation.extensions.showToast
import databinding.ShareBottomSheetBinding
import org.koin.android.ext.android.inject
import resources.DrawableResources
import resources.LayoutIdConstants
import resources.StringResources
import sharing.ShareIntentFactory

/**
 * Bottom sheet that shows a setup's name, image and share URL. It reads its values from the
 * arguments "setup_name", "setup_image" and "pc_bundle_uri", and any of them may be absent.
 */
class PcBuilderShareBottomSheetFragment : DataBindingSheetFragment<ShareBottomSheetBinding>(LayoutIdConstants.PC_BUILDER_SHARE) {

    private var setupName: String? = null
    private var setupImage: String? = null
    private var pcBundleUri: String? = null

    private val shareIntentFactory: ShareIntentFactory by inject()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast throws if the parent class ever returns a dialog that is not a
        // BottomSheetDialog.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The background is changed when the dialog is shown, so the sheet container is looked up
        // after the dialog has its content.
        val onShowListener = DialogInterface.OnShowListener { setTransparentBackground(it) }
        dialog.setOnShowListener(onShowListener)
        return dialog
    }

    private fun setTransparentBackground(di: DialogInterface) {
        val bottomSheetDialog = di as BottomSheetDialog
        // If the container is not found, the sheet keeps its default background.
        val background = bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        background.setBackgroundColor(Color.TRANSPARENT)
    }

    companion object {
        fun newInstance() = PcBuilderShareBottomSheetFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument or missing key leaves that field null.
        arguments?.let {
            setupName = it.getString("setup_name")
            setupImage = it.getString("setup_image")
            pcBundleUri = it.getString("pc_bundle_uri")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding {
            ivClose.setOnClickListener {
                dismiss()
            }
            tvPcdTitle.text = setupName
            // Assigning replaces every other paint flag, so underline is the only flag left.
            tvCopyUrl.paintFlags = Paint.UNDERLINE_TEXT_FLAG
            tvCopyUrl.setOnClickListener {
                // A null URI is copied as the text "null". The share step below is then skipped.
                copyAndNotify(pcBundleUri.toString())
                // A share intent starts only when a URI exists and the factory returns an intent.
                pcBundleUri?.let { url -> shareIntentFactory.createShareIntent(url, setupName)?.let { intent -> navigationController.startIntent(intent) } }
            }
            // This does the same as the URL text: copy first, then share.
            ivCopyLink.setOnClickListener {
                copyAndNotify(pcBundleUri.toString())
                pcBundleUri?.let { url -> shareIntentFactory.createShareIntent(url, setupName)?.let { intent -> navigationController.startIntent(intent) } }
            }
            // This chip does the same as the URL text: copy first, then share.
            cpCopyUrl.setOnClickListener {
                copyAndNotify(pcBundleUri.toString())
                pcBundleUri?.let { url -> shareIntentFactory.createShareIntent(url, setupName)?.let { intent -> navigationController.startIntent(intent) } }

            }
            imageViewSetup.context.requestManager
                .loadUrl(setupImage)
                .placeholder(requireContext(), DrawableResources.PLACEHOLDER)
                .applyOptions()
                .into(imageViewSetup)

            tvPcdSetupUrl.text = pcBundleUri

        }
    }

    private fun copyAndNotify(text: String) {
        requireContext().copyToClipboard(text)
        requireContext().showToast(getString(StringResources.PC_BUILDER_SHARE_URL_COPIED))
    }

}
