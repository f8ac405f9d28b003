/*
 * Dispatches an action chosen from a comment's dots menu. Follow and report need a login and show
 * a login prompt otherwise, while delete and new-comment run without a session check. Report
 * builds a sheet from the feed id, the comment id and the report reasons cached on the fragment,
 * and stores the sheet on the fragment before showing it. Any other action does nothing.
 */
package com.ralralor.mec.social.presentation.post.detail

import com.ralralor.core.domain.model.social.ReportType
import com.ralralor.core.model.Session
import hn.LoginPrompt
import rn.DotsItem

class PostDotsActionHandler(private val fragment: SocialPostDetailFragment) {

    fun onDotsAction(
        dotsAction: DotsItem,
        followUserId: Int?,
        commentId: String,
        isFollowed: Boolean?
    ) {
        when (dotsAction) {
            DotsItem.FollowAction -> {
                if (Session.isLoggedIn()) {
                    // A null followUserId becomes the string "null" through toString.
                    fragment.viewModel.followUser(followUserId.toString(), isFollowed)
                } else {
                    fragment.navigator.showAuthDialog(LoginPrompt())
                }
            }
            DotsItem.PostReportAction -> {
                if (Session.isLoggedIn()) {
                    // fragment.reportReasons is filled by ReportReasonsObserver, so if no reasons
                    // have arrived yet, the sheet gets whatever list the fragment holds at that
                    // moment.
                    fragment.postReportDialog =
                        PostReportBottomSheetDialogFragment.newInstance(
                            fragment.viewModel.getFeedId(),
                            commentId,
                            null,
                            ReportType.comment.name,
                            fragment.reportReasons)

                    fragment.postReportDialog.show(fragment.childFragmentManager,
                        "ReportBottomSheetDialogFragment")
                } else {
                    fragment.navigator.showAuthDialog(LoginPrompt())
                }
            }
            DotsItem.DeleteCommentAction -> {
                // Deletion uses the fragment's channel code and the current feed id, with null as
                // the last argument.
                fragment.viewModel.deleteComment(fragment.channelCode, fragment.viewModel.getFeedId(), commentId, null)
            }
            DotsItem.NewCommentAction -> {
                fragment.openNewComment(commentId)
            }
            else -> {
            }
        }
    }
}
