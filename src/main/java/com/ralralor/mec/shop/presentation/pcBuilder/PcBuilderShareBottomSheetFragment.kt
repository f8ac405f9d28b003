/*
 * Shows a bottom sheet with a saved PC setup's name, image and bundle URI, and lets the user copy
 * and share that URI. onCreate reads the three values from the fragment arguments, which the
 * caller must attach before showing the sheet. onViewCreated then binds them to the views. The
 * dialog's show listener clears the sheet container's background once the dialog is on screen. The
 * underlined text, the link icon and the chip each run the same copy-then-share sequence.
 */
package com.ralralor.mec.shop.presentation.pcBuilder

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import com.ralralor.core.presentation.extensions.copyToClipboard
import com.ralralor.core.presentation.extensions.glide
import com.ralralor.core.presentation.extensions.loadInto
import com.ralralor.core.presentation.extensions.loadUrl
import com.ralralor.core.presentation.extensions.withDefaults
import com.ralralor.core.presentation.extensions.showToast
import km.FragmentPcBuilderShareBottomSheetBinding as ShareBottomSheetBinding
import org.koin.android.ext.android.inject
import com.ralralor.mec.R.layout as LayoutIdConstants
import com.ralralor.mec.R.string as StringResources
import share.ShareIntentFactory

class PcBuilderShareBottomSheetFragment : DataBindingSheetFragment<ShareBottomSheetBinding>(LayoutIdConstants.fragment_pc_builder_share_bottom_sheet) {

    /**
     * These are set only in onCreate. Each stays null when the caller did not put its key, as
     * PcBuilderSpecFragment leaves out null values.
     */
    private var setupName: String? = null
    private var setupImage: String? = null
    private var pcBundleUri: String? = null

    private val shareIntentFactory: ShareIntentFactory by inject()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast lets the show listener receive a BottomSheetDialog. It throws
        // ClassCastException if the superclass returns any other Dialog.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The background change waits for onShow, so the container lookup runs against the dialog
        // after it has been shown.
        val onShowListener = DialogInterface.OnShowListener { setTransparentBackground(it) }
        dialog.setOnShowListener(onShowListener)
        return dialog
    }

    override fun setTransparentBackground(di: DialogInterface) {
        val bottomSheetDialog = di as BottomSheetDialog
        // If no view with Material's design_bottom_sheet id is found, the method returns and the
        // background is left unchanged.
        val background = bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        background.setBackgroundColor(Color.TRANSPARENT)
    }

    companion object {
        /**
         * The sheet is returned with no arguments. Callers attach a Bundle with setup_name,
         * setup_image and pc_bundle_uri themselves, as PcBuilderSpecFragment does.
         */
        fun newInstance() = PcBuilderShareBottomSheetFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments Bundle, all three fields stay null. The title and URL text are then
        // empty and every copy control does nothing.
        arguments?.let {
            setupName = it.getString("setup_name")
            setupImage = it.getString("setup_image")
            pcBundleUri = it.getString("pc_bundle_uri")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            ivClose.setOnClickListener {
                dismiss()
            }
            tvPcdTitle.text = setupName
            // Assigning the flag replaces any paint flags already set, so underline is the only
            // one left.
            tvCopyUrl.paintFlags = Paint.UNDERLINE_TEXT_FLAG
            tvCopyUrl.setOnClickListener {
                // A null URI copies nothing. The share step below is then skipped.
                pcBundleUri?.let { copyAndNotify(it) }
                // When the factory returns null, no intent is launched. The copy and toast above
                // have already run by then.
                pcBundleUri?.let { url -> shareIntentFactory.createShareIntent(url, setupName)?.let { intent -> navigationController.launchIntent(intent) } }
            }
            // The link icon runs the same copy-then-share sequence as tvCopyUrl.
            ivCopyLink.setOnClickListener {
                pcBundleUri?.let { copyAndNotify(it) }
                pcBundleUri?.let { url -> shareIntentFactory.createShareIntent(url, setupName)?.let { intent -> navigationController.launchIntent(intent) } }
            }
            // The chip also repeats that sequence, so any change to it must be made in all three
            // handlers.
            cpCopyUrl.setOnClickListener {
                pcBundleUri?.let { copyAndNotify(it) }
                pcBundleUri?.let { url -> shareIntentFactory.createShareIntent(url, setupName)?.let { intent -> navigationController.launchIntent(intent) } }

            }
            // setupImage may be null here and is passed unchanged to the image request.
            imageViewSetup.context.glide().loadUrl(setupImage).withDefaults().loadInto(imageViewSetup)

            // The raw URI is shown as text, so a null URI leaves the field empty.
            tvPcdSetupUrl.text = pcBundleUri

        }
    }

    /**
     * Copies the text to the clipboard and confirms it with a toast. requireContext means it must
     * run only while the fragment is attached, which holds for the click handlers above.
     */
    private fun copyAndNotify(text: String) {
        requireContext().copyToClipboard(text)
        requireContext().showToast(getString(StringResources.pc_builder_share_url_copied))
    }

}
