/*
 * Shows a bottom sheet that lists options of a generic marker type. The options, an optional title
 * and a bold-title flag arrive through fragment arguments, which are read lazily, so newInstance
 * must set them before the view is created. onViewCreated sets up the title, the option list and
 * the close button in that order. Tapping an option calls onItemSelected and then closes the
 * sheet. The callback is kept only in a field, not in the arguments, and is cleared when the view
 * is destroyed.
 */
package com.ralralor.mec.social.presentation.newChat.userdetails

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralralor.core.domain.model.social.DialogOptionMarker
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.setVisible as showIf
import databinding.FragmentOptionsBottomSheetBindingImpl as OptionsDialogBinding
import com.google.android.material.R.id as IdResources
import options.OptionsAdapter
import com.ralralor.mec.R.layout as LayoutResIds

class OptionsDialogFragment<T : DialogOptionMarker> : DataBindingSheetFragment<OptionsDialogBinding>(LayoutResIds.fragment_options_bottom_sheet ) {

    private val title by lazy {arguments?.getString("sheet_title") ?: ""}

    private val items by lazy {
        arguments?.getParcelableArrayList<T>("sheet_items")?.toList() ?: emptyList()
    }

    private val boldTitle by lazy {arguments?.getBoolean("sheet_bold_title") ?: false}

    private val adapter: OptionsAdapter<T> by lazy {OptionsAdapter<T>()}

    var onItemSelected: ((T) -> Unit)? = null

    private fun setupTitle() {

        // Only one title view shows the text. When boldTitle is true, the plain view is hidden and
        // the bold one is shown; when it is false, the reverse.
        if(!title.isBlank()){
            with(dataBinding.textViewOptionTitle) {
                text = title
                showIf(!boldTitle)
            }
            with(dataBinding.textViewOptionBoldTitle) {
                text = title
                showIf(boldTitle)
            }
        }
        else{
            // A blank title hides the plain title and the separator line. A title of only
            // whitespace counts as blank.
            dataBinding.textViewOptionTitle.hide()
            dataBinding.viewSep.hide()
        }


    }

    private fun setupAdapter() {
        dataBinding.recyclerViewOptions.adapter = adapter
        adapter.setOnItemClickListener {
            // The callback runs before dismiss. If no callback is set, the tap still closes the
            // sheet.
            onItemSelected?.invoke(it)
            dismiss()
        }
        adapter.setItems(items)
    }

    private fun setupCloseButton() {
        dataBinding.buttonClose.setOnClickListener {
            dismiss()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupTitle()
        setupAdapter()
        setupCloseButton()
        super.onViewCreated(view, savedInstanceState)
    }

    private fun expandBottomSheet(di: DialogInterface) {
        // Runs each time the dialog is shown. It finds the Material bottom sheet container and
        // clears its background, so only the inflated layout's own drawing is visible.
        val bottomSheet = (di as BottomSheetDialog).findViewById<View>(IdResources.design_bottom_sheet)

        bottomSheet?.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheet = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        bottomSheet.setOnShowListener{ expandBottomSheet(it) }
        return bottomSheet
    }

    override fun onDestroyView() {
        // After this, a caller must set onItemSelected again if the view is recreated.
        onItemSelected = null
        super.onDestroyView()
    }



    companion object {


        fun <T : DialogOptionMarker> newInstance(
            title: String? = null,
            items: List<T>,
            boldTitle: Boolean = false
        ) = OptionsDialogFragment<T>().apply {
            arguments = bundleOf(
                "sheet_title" to title,
                "sheet_items" to ArrayList(items),
                "sheet_bold_title" to boldTitle
            )
        }
    }
}
