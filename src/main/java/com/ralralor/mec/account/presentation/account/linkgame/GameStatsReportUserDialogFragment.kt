/*
 * A bottom sheet for reporting another user. newInstance puts the target user id into the
 * arguments, and onCreate reads it back into userId. The report button sends that id, the current
 * session's account id and a fixed string literal to the parent fragment's ConnectionViewModel,
 * then closes the sheet. Each time the dialog is shown, its sheet container is made transparent.
 */
package com.ralralor.mec.account.presentation.account.linkgame

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import databinding.GameStatsReportUserDialogBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.ralralor.mec.R.layout as LayoutIds
import viewmodels.ConnectionViewModel

class GameStatsReportUserDialogFragment : DataBindingSheetFragment<GameStatsReportUserDialogBinding>(LayoutIds.game_stats_report_user_dialog) {
    // The screen's own: the report outlives this sheet, and the screen tells that it was sent.
    private val viewModel: ConnectionViewModel by viewModel(ownerProducer = { requireParentFragment() })

    /**
     * Stays null when the arguments carry no id, and that null is passed to reportUser unchanged.
     */
    private var userId: String? = null

    companion object {
        /**
         * The "BUNDLE_USER_ID" key must match the one onCreate reads.
         */
        fun newInstance(userId: String?): GameStatsReportUserDialogFragment {
            val fragment = GameStatsReportUserDialogFragment()
            Bundle().apply {
                putString("BUNDLE_USER_ID", userId)
                fragment.arguments = this
            }

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.apply {
            userId = getString("BUNDLE_USER_ID")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.buttonReport.setOnClickListener {
            viewModel.reportUser(userId, Session.provideIamAccountId(), "fakeUser")

            // Dismissal does not wait for the report's outcome.
            dismiss()
        }

        binding.buttonCancel.setOnClickListener { dismiss() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast throws ClassCastException if the base class ever stops creating a
        // BottomSheetDialog.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener {
            removeSheetBackground(it)
        }
        return dialog
    }

    // Makes the bottom sheet container transparent so the layout's own background shows
    private fun removeSheetBackground(di: DialogInterface) {
        val sheetDialog = di as BottomSheetDialog
        // The safe call means nothing happens if the sheet container view is not found.
        sheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.setBackgroundColor(Color.TRANSPARENT)
    }
}
