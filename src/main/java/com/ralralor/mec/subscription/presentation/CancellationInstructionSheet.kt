/*
 * Shows a bottom sheet whose only wired control is a close button that dismisses it. onCreate sets
 * the sheet theme. onCreateDialog adds a show listener that changes the sheet behaviour's state as
 * soon as the dialog appears.
 */
package com.ralralor.mec.subscription.presentation

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import subscriptionbinding.CancellationInstructionSheetBinding
import com.ralralor.mec.R.layout as LayoutResIds
import com.ralralor.mec.R.style as ThemeResIds

class CancellationInstructionSheet :
    DataBindingSheetFragment<CancellationInstructionSheetBinding>(LayoutResIds.cancellation_instruction_sheet) {
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            closeButton.setOnClickListener(onCloseClickListener)
        }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private val onCloseClickListener = View.OnClickListener(::onCloseClicked)

    private fun expandSheet(di: DialogInterface) {
        (di as BottomSheetDialog).behavior.setState(3)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // The state is set on show, once the dialog exists, rather than at creation time.
        dialog.setOnShowListener { expandSheet(it) }

        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, ThemeResIds.bottom_sheet_dialog_theme)
    }
}
