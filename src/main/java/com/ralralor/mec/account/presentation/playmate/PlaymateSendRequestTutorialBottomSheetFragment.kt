/*
 * Shows a data-bound tutorial bottom sheet with one confirm button. The dialog opens fully
 * expanded, and its sheet background is cleared once it is shown so the layout's own drawing shows
 * through. Confirming notifies the parent fragment, if it implements Listener, and then dismisses.
 */
package com.ralralor.mec.account.presentation.playmate

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import databinding.PlaymateSendRequestTutorialBinding
import com.ralralor.mec.R.layout as LayoutIds

class PlaymateSendRequestTutorialBottomSheetFragment : DataBindingSheetFragment<PlaymateSendRequestTutorialBinding>(
        LayoutIds.PLAYMATE_SEND_REQUEST_TUTORIAL
) {

    /**
     * Set in onAttach from the parent fragment; stays null when there is no parent or it does not
     * implement Listener, and then confirm only dismisses.
     */
    private var listener: Listener? = null

    companion object {
        fun create() = PlaymateSendRequestTutorialBottomSheetFragment()
    }

    interface Listener {
        fun onDismissed()
    }

    // Set the bottom sheet background to transparent
    private fun onDialogShow(dialog: DialogInterface) = makeSheetBackgroundTransparent(dialog)

    /**
     * onDismissed fires only from here, so a sheet closed any other way does not notify the
     * listener.
     */
    private fun onConfirmClicked(view: View) {
        listener?.onDismissed()
        dismiss()
    }

    /**
     * Find the sheet behaviour element and override its background to transparent
     */
    private fun makeSheetBackgroundTransparent(dialog: DialogInterface) {
        (dialog as BottomSheetDialog).findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.onConfirmClick.setOnClickListener(::onConfirmClicked)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast throws if the base class returns anything other than a BottomSheetDialog;
        // makeSheetBackgroundTransparent casts the same way.
        val sheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        sheetDialog.setOnShowListener(::onDialogShow)
        sheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return sheetDialog
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = parentFragment as? Listener
    }
}
