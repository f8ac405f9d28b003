/*
 * Bottom sheet that lists report reasons and sends the chosen reason's code to a ReportListener.
 * The ids of the reported post, comment or sub-comment and the report type name are sent with it.
 * newInstance stores the ids both in the companion object and in the fragment arguments, but keeps
 * the reasons list only in the companion object. onCreate copies the ids from the arguments into
 * instance fields, and onViewCreated fills the list from the companion's reasons. The reasons
 * shown are therefore those from the latest newInstance call. If no listener was set directly,
 * onAttach uses the parent fragment when it implements ReportListener.
 */
package com.ralralor.mec.social.presentation.post.detail

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralralor.core.domain.model.social.ReportType
import com.ralralor.core.model.ReportReason
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import com.ralralor.core.presentation.extensions.setup as setupWithAdapter
import com.google.android.material.R.id as IdResources
import com.ralralor.mec.R
import databinding.FragmentBottomSheetReportBindingImpl as PostReportBottomSheetBinding
import report.ReportReasonAdapter
import com.ralralor.mec.R.string as StringResIds

class PostReportBottomSheetDialogFragment : DataBindingSheetFragment<PostReportBottomSheetBinding>(R.layout.fragment_bottom_sheet_report) {

    interface ReportListener {
        fun onReportSubmitted(
            feedId: String?,
            commentId: String?,
            subCommentId: String?,
            reportTypeName: String?,
            reason: String?
        )
    }

    private var feedId: String? = null
    private var commentId: String? = null
    private var subCommentId: String? = null
    private var reportTypeName: String? = null

    private val adapter: ReportReasonAdapter by lazy { ReportReasonAdapter{
        // Tapping a reason reports it at once. The sheet is not dismissed here.
        notifyReportSelected(it?.code.toString())
    } }

    var listener: ReportListener? = null

    // Reports the values read from this instance's arguments
    private fun notifyReportSelected(code: String?) {
        listener?.onReportSubmitted(feedId, commentId, subCommentId, reportTypeName, code)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.buttonClose.setOnClickListener { dismiss() }
        binding.recyclerViewReports.setupWithAdapter(requireContext(), adapter = adapter)
        adapter.setItems(reportReasons)
        // The title changes only for user reports. Other report types keep the layout's default
        // title.
        if(reportTypeName == ReportType.user.name) binding.textViewTitle.text = getString(StringResIds.reportUserTitle)
    }

    /**
     * Runs when the dialog is shown. It clears the background of the Material bottom sheet
     * container so only the layout's own drawing is visible.
     */
    private fun expandBottomSheet(di: DialogInterface) {
        val bottomSheet = (di as BottomSheetDialog).findViewById<View>(IdResources.design_bottom_sheet)
        bottomSheet?.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheet = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        bottomSheet.setOnShowListener{ expandBottomSheet(it) }
        return bottomSheet
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A listener that the caller assigns before attach takes precedence over the parent
        // fragment.
        if (listener == null) {
            listener = parentFragment as? ReportListener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            feedId = it.getString("feed_id")
            commentId = it.getString("comment_id")
            // This key must match, spelling included, the one written in newInstance.
            subCommentId = it.getString("sub_commend_id")
            reportTypeName = it.getString("report_type_name")
        }
    }


    companion object {
        /**
         * These values are shared by every instance, and each newInstance call overwrites the
         * values left by earlier calls.
         */
        private var feedId: String? = null
        private var commentId: String? = null
        private var subCommentId: String? = null
        private var reportTypeName: String? = null
        private var reportReasons : List<ReportReason> = arrayListOf()

        fun newInstance(
            feedId: String? = null,
            commentId: String? = null,
            subCommentId: String? = null,
            reportTypeName: String? = null,
            reportReasons : List<ReportReason>,
        ): PostReportBottomSheetDialogFragment {
            this.feedId = feedId
            this.commentId = commentId
            this.subCommentId = subCommentId
            this.reportTypeName = reportTypeName
            this.reportReasons =reportReasons
            return PostReportBottomSheetDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("feed_id", feedId)
                    putString("comment_id", commentId)
                    putString("sub_commend_id", subCommentId)
                    putString("report_type_name", reportTypeName)
                }
            }
        }

    }


}
