/*
 * Keeps the like count in SocialPostDetailFragment's view model in step with a loaded feed, while
 * showing the request's progress, overlay and errors.
 */
package com.ralralor.mec.social.presentation.post.detail

import loading.LoadingController
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.social.SocialFeed
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.showProgress as setProgress
import com.ralralor.core.presentation.extensions.setLoadingVisibility as toggleLoading

internal class FeedObserver(
    private val view: View?,
    private val activity: AppCompatActivity?,
    private val showLoading: Boolean,
    private val loadingController: LoadingController,
    private val errorHandled: Boolean,
    private val showErrors: Boolean,
    private val fragment: SocialPostDetailFragment
) : Observer<DataHolder<SocialFeed>> {
    override fun onChanged(holder: DataHolder<SocialFeed>) {
        // showProgress and setLoadingVisibility are imported under the names setProgress and
        // toggleLoading, so these calls run the same extensions that CommentsObserver uses.
        view?.toggleLoading(holder is DataHolder.Loading)
        activity?.setProgress(holder is DataHolder.Loading)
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
                // A Success without data changes nothing. Otherwise a missing reactionCounts or
                // like count falls back to 0: reactionCounts.like = 12 sets 12, and a null
                // reactionCounts sets 0.
                holder.data?.let { feed ->
                    fragment.viewModel.setLikeCount(feed.reactionCounts?.like ?: 0)
                }
            }
        }
    }
}
