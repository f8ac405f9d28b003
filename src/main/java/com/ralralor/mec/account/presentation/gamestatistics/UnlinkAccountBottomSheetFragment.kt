/*
 * Asks the user to confirm unlinking an account in a bottom sheet, and reports a confirmation to
 * its parent fragment. onAttach keeps the parent as the Listener. The confirm button calls
 * onUnlinkConfirmed before dismissing, while the dismiss button closes the sheet with no callback.
 * onCreateDialog adds a show listener that makes the sheet background transparent.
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
import io.SheetUnlinkAccountBinding

class UnlinkAccountBottomSheetFragment :
    DataBindingSheetFragment<SheetUnlinkAccountBinding>(LayoutIds.sheet_unlink_account) {

    private var listener: Listener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.dismissButton.setOnClickListener { dismiss() }
        binding.confirmButton.setOnClickListener {
            listener?.onUnlinkConfirmed()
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

        // Stays null if the parent fragment is absent or does not implement Listener; confirming
        // then only dismisses.
        this.listener = parentFragment as? Listener
    }

    private fun makeBackgroundTransparent(di: DialogInterface) {
        val bottomSheetDialog = di as BottomSheetDialog

        val bottomSheetInternal =
            bottomSheetDialog.findViewById<View?>(IdResources.design_bottom_sheet) ?: return

        bottomSheetInternal.setBackgroundColor(Color.TRANSPARENT)
    }

    companion object FACTORY {
        fun create(): UnlinkAccountBottomSheetFragment {
            val fragment = UnlinkAccountBottomSheetFragment()
            return fragment
        }
    }

    interface Listener {
        fun onUnlinkConfirmed()
    }

}
