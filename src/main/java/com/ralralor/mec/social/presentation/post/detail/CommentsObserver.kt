/*
 * Drives the comment list and the quiz reply box of SocialPostDetailFragment from the state of a
 * comments request, with Loading and Fail handled through the indicators, the overlay and an
 * optional error. On Success, an empty or null list removes the comment adapter from the
 * fragment's adapter and shows the no-comments text. A non-empty list is handed to setComments
 * after the box's visibility is settled from the view model's quiz flags and the current feed's
 * quiz status.
 */
package com.ralralor.mec.social.presentation.post.detail

import loading.LoadingController
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.showProgress
import com.ralralor.core.domain.model.social.SocialComment
import com.ralralor.core.domain.model.social.SocialFeed
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.show

internal class CommentsObserver(
    private val view: View?,
    private val activity: AppCompatActivity?,
    private val showLoading: Boolean,
    private val loadingController: LoadingController,
    private val errorHandled: Boolean,
    private val showErrors: Boolean,
    private val fragment: SocialPostDetailFragment,
) : Observer<DataHolder<List<SocialComment>>> {
    override fun onChanged(holder: DataHolder<List<SocialComment>>) {
        view?.setLoadingVisibility(holder is DataHolder.Loading)
        activity?.showProgress(holder is DataHolder.Loading)
        when (holder) {
            is DataHolder.Loading -> if (showLoading) loadingController.showLoading()
            is DataHolder.Fail -> {
                if (showLoading) loadingController.hideLoading()
                if (!errorHandled && showErrors) {
                    loadingController.showError(holder.e)
                }
            }
            is DataHolder.Success -> {
                if (showLoading) loadingController.hideLoading()
                holder.data.let {
                    if (it.isNullOrEmpty()) {
                        // Comparing with == true treats a null answer as disabled. With no
                        // comments the box can be shown here but is never hidden, so it keeps its
                        // earlier visibility when the quiz is not going on.
                        if (fragment.viewModel.isQuizReplyEnabled() == true) {
                            if (fragment.viewModel.currentFeed()?.getQuizStatus() == SocialFeed.QuizStatus.QuizGoingOn) {
                                fragment.binding.layoutQuizReply.root.show()
                            }
                        }
                        fragment.adapter?.removeAdapter(fragment.commentAdapter)
                        fragment.binding.textViewNoComments.show()
                    } else {
                        // The quiz reply box is hidden once the quiz is closed or a non-winning quiz comment exists
                        if (fragment.viewModel.isQuizClosed() || it.firstOrNull { it.isQuizComment && !it.isWinnerComment } != null) {
                            // For example, a list holding one quiz comment that is not a winner
                            // hides the box even while the quiz is going on, because this check
                            // comes before the reply-enabled check.
                            fragment.binding.layoutQuizReply.root.hide()
                        } else if (fragment.viewModel.isQuizReplyEnabled() == true) {
                            if (fragment.viewModel.currentFeed()?.getQuizStatus() == SocialFeed.QuizStatus.QuizGoingOn) {
                                fragment.binding.layoutQuizReply.root.show()
                            }
                        }
                        fragment.setComments(it)
                    }
                }
            }
        }
    }
}
