/*
 * Drives the post detail screen from a DataHolder<SocialFeed>: Loading toggles the progress
 * indicators, Fail hides them, may report the error and always raises an alert, and Success binds
 * the feed, updates quiz and content state in the view model and then calls onFeedLoaded.
 */
package com.ralralor.mec.social.presentation.post.detail

import loading.LoadingController
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.showProgress
import com.ralralor.core.domain.model.social.SocialFeed
import com.ralralor.core.domain.model.social.SocialFeedDetailData
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.nullIfBlank
import com.ralralor.core.presentation.extensions.showAlert
import com.ralralor.core.presentation.extensions.showToast
import com.ralralor.mec.R.string as StringResIds

class FeedDetailObserver(
    private val view: View?,
    private val activity: AppCompatActivity?,
    private val controlsLoading: Boolean,
    private val loadingController: LoadingController,
    private val silent: Boolean,
    private val showError: Boolean,
    private val fragment: SocialPostDetailFragment,
    ownerFragment: SocialPostDetailFragment
) : Observer<DataHolder<SocialFeed>> {

    override fun onChanged(holder: DataHolder<SocialFeed>) {
        view?.setLoadingVisibility(holder is DataHolder.Loading)
        activity?.showProgress(holder is DataHolder.Loading)

        when (holder) {
            is DataHolder.Loading -> {
                if (controlsLoading) loadingController.showLoading()
                holder.data
            }

            is DataHolder.Fail -> {
                if (controlsLoading) loadingController.hideLoading()
                if (!silent && showError) {
                    loadingController.showError(holder.e)
                }
                holder.e
                // The alert appears on every Fail, even when silent or showError suppress the
                // controller's error, with OpenChannelAction built around the fragment as its
                // action.
                showAlert(
                    fragment.requireContext(),
                    fragment.requireContext().getString(StringResIds.core_label_error),
                    fragment.requireContext()
                        .getString(StringResIds.desc_post_detail_exist),
                    OpenChannelAction(fragment)
                )
            }

            is DataHolder.Success -> {
                if (controlsLoading) loadingController.hideLoading()

                val feed = holder.data
                // A Success carrying null data shows a no-results toast instead of binding.
                if (feed != null) {
                    fragment.bindFeed(feed)
                    // Any type other than QUIZ, a null one included, clears the quiz state rather
                    // than initialising it.
                    if (feed.getPostType() == SocialFeedDetailData.PostType.QUIZ) {
                        fragment.initQuizIfRequired(feed)
                    } else {
                        fragment.viewModel.clearQuizState()
                    }
                    // A null anywhere in the chain, or blank text turned to null by nullIfBlank,
                    // skips setPostContent.
                    val content = feed.socialFeedDetail?.socialFeedDetailData?.content.nullIfBlank()
                    if (content != null) {
                        fragment.viewModel.setPostContent(content)
                    }
                    // Called last, after binding, quiz handling and content, for every non-null
                    // feed.
                    fragment.viewModel.onFeedLoaded()
                } else {
                    // Because of the safe call, getString runs only with a non-null context, so a
                    // detached fragment skips the toast.
                    fragment.context?.showToast(
                        fragment.getString(StringResIds.error_message_no_results)
                    )
                }
            }
        }
    }
}
