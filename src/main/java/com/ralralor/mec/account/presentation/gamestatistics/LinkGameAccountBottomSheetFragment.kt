/*
 * Shows a confirmation bottom sheet for linking a game account and passes a confirmation on to its
 * parent fragment. onAttach stores the parent as the Listener. The confirm button calls onConfirm
 * and then dismisses, while the dismiss button closes the sheet without any callback.
 * onCreateDialog registers a show listener that makes the sheet's background transparent.
 */
package com.ralralor.mec.account.presentation.gamestatistics

import com.ralralor.mec.R.layout as LayoutIds
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.google.android.material.R.id as IdResources
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import io.SheetLinkGameAccountBinding

class LinkGameAccountBottomSheetFragment :
    DataBindingSheetFragment<SheetLinkGameAccountBinding>(LayoutIds.sheet_link_game_account) {

    private var listener: Listener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.dismissButton.setOnClickListener { dismiss() }
        binding.confirmButton.setOnClickListener {
            listener?.onConfirm()
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener {
            makeBackgroundTransparent(it)
        }
        return dialog
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Null when the parent fragment does not implement Listener, in which case confirming only
        // closes the sheet.
        this.listener = parentFragment as? Listener
    }

    private fun makeBackgroundTransparent(di: DialogInterface) {
        val bottomSheetDialog = di as BottomSheetDialog

        // Looked up only after the dialog is shown, through the show listener; a missing view
        // leaves the background as it is.
        val bottomSheetInternal =
            bottomSheetDialog.findViewById<View?>(IdResources.design_bottom_sheet) ?: return

        bottomSheetInternal.setBackgroundColor(Color.TRANSPARENT)
    }

    companion object FACTORY {
        /**
         * The sheet takes no arguments, so onCreate has nothing to read back.
         */
        fun create(): LinkGameAccountBottomSheetFragment {
            val fragment = LinkGameAccountBottomSheetFragment()
            return fragment
        }
    }

    interface Listener {
        fun onConfirm()
    }

}
