/*
 * Bottom sheet offering block, report and cancel actions for the member held in the
 * activity-scoped AccountViewModel. Report reasons start loading in onViewCreated. Block and
 * report first check the session, and signed-out users are sent to login. Report opens a report
 * sheet with this fragment as its listener, and the reason that sheet submits goes back to the
 * view model through onReportSubmitted. When the sheet is shown, its container is made
 * transparent.
 */
package com.ralralor.mec.account.presentation.account

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.R.id as IdResources
import com.ralralor.core.domain.model.social.ReportType
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import com.ralralor.core.presentation.extensions.showToast
import com.ralralor.core.presentation.extensions.i18n as toSocialStatusMessage
import com.ralralor.mec.social.presentation.post.detail.PostReportBottomSheetDialogFragment
import com.ralralor.mec.R
import io.AccountBottomSheetBinding
import viewmodel.AccountViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class AccountBottomSheetDialogFragment :
    DataBindingSheetFragment<AccountBottomSheetBinding>(R.layout.account_bottom_sheet_dialog),
    PostReportBottomSheetDialogFragment.ReportListener {

    private val viewModel: AccountViewModel by activityViewModel()

    /**
     * Assigned only when onReportClicked creates a report sheet, and that sheet is the one given
     * this fragment as listener, so onReportSubmitted reads the field only after it is set.
     */
    private lateinit var postReportBottomSheetDialogFragment: PostReportBottomSheetDialogFragment

    private fun onDialogShown(dialog: DialogInterface){
        setTransparentBackground(dialog)
    }

    private fun onBlockClicked(dialog: AccountBottomSheetDialogFragment, view: View) {
        if (Session.isLoggedIn()) {
            dialog.dismiss()
            // The block sheet is shown on the parent fragment manager after this sheet is
            // dismissed.
            BlockMemberBottomSheetFragment.newInstance(viewModel.getMemberId()).apply {
                show(dialog.parentFragmentManager, tag)
                // The listener is null unless the fragment returned by parentFragment implements Listener.
                setListener(dialog.parentFragment as? BlockMemberBottomSheetFragment.Listener)
            }
        } else {
            navigationController.openLogin()
        }

    }

    private fun onReportClicked(dialog: AccountBottomSheetDialogFragment, view: View) {
        if (Session.isLoggedIn()) {
            dialog.dismiss()
            // A status that maps to a message blocks reporting: the message is toasted and the
            // method returns before any report sheet is built.
            Session.getUserSocialStatus()?.let { socialStatus ->
                socialStatus.toSocialStatusMessage(requireContext())?.let {
                    requireContext().showToast(
                        it,
                        Toast.LENGTH_LONG
                    )
                    dialog.dismiss()
                    return
                }
            }
            // When getReportReasons returns null, no report sheet is shown.
            viewModel.getReportReasons()?.let { reportReasons ->
                postReportBottomSheetDialogFragment = PostReportBottomSheetDialogFragment.newInstance(
                    reportTypeName = ReportType.user.name,
                    reportReasons = reportReasons
                )
                // Shown through the activity's fragment manager, so it does not depend on this
                // sheet, which is dismissed on the same click.
                postReportBottomSheetDialogFragment.show(dialog.requireActivity().supportFragmentManager,
                    "ReportBottomSheetDialogFragment"
                )
                postReportBottomSheetDialogFragment.listener = dialog
            }
        } else {
            navigationController.openLogin()
        }
        // Reached on every path except the toast early return, including the login branch.
        dialog.dismiss()
    }

    private fun onCancelClicked(dialog: AccountBottomSheetDialogFragment, view: View) {
        dialog.dismiss()
    }

    override fun setTransparentBackground(dialog: DialogInterface) {
        val layout: View =
            (dialog as BottomSheetDialog).findViewById(IdResources.design_bottom_sheet)
                ?: return
        layout.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onReportSubmitted(
        feedId: String?,
        commentId: String?,
        subCommentId: String?,
        reportType: String?,
        postReportReason: String?
    ) {
        // A null reason becomes the text null here, and the feed and comment ids are ignored for
        // user reports.
        viewModel.reportUser(postReportReason.toString(), reportType)
        postReportBottomSheetDialogFragment.dismiss()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        viewModel.loadReportReasons()
        binding.buttonBlock.setOnClickListener { onBlockClicked(this, it) }
        binding.buttonReport.setOnClickListener { onReportClicked(this, it) }
        binding.buttonCancel.setOnClickListener { onCancelClicked(this, it) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { onDialogShown(it) }
        return dialog
    }

    companion object {
        fun newInstance(): AccountBottomSheetDialogFragment {
            return AccountBottomSheetDialogFragment()
        }
    }
}
