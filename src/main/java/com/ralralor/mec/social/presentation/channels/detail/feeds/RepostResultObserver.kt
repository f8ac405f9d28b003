/*
 * Confirms a repost: a successful DataHolder<Boolean> logs the repost with the channel, feed
 * position, page and content type from the view model, then shows a confirmation toast.
 */
package com.ralralor.mec.social.presentation.channels.detail.feeds

import loading.LoadingCallback as LoadingController
import android.view.View
import androidx.lifecycle.Observer
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.applyDataState as bindState
import com.ralralor.core.presentation.extensions.showToast
import social.R

class RepostResultObserver(
    private val view: View?,
    private val useLoading: Boolean,
    private val loadingController: LoadingController,
    private val silent: Boolean,
    private val showError: Boolean,
    private val fragment: SocialDetailFeedFragment
) : Observer<DataHolder<Boolean>> {
    override fun onChanged(holder: DataHolder<Boolean>) {
        view?.bindState(holder)
        // Loading shows the loader and Fail or Success hides it only when useLoading is set;
        // errors appear only when silent is false and showError is true.
        when (holder) {
            is DataHolder.Loading -> {
                if (useLoading) loadingController.showLoading()
            }
            is DataHolder.Fail -> {
                if (useLoading) loadingController.hideLoading()
                if (!silent && showError) {
                    loadingController.showError(holder.e)
                }
            }
            is DataHolder.Success -> {
                if (useLoading) loadingController.hideLoading()
            }
        }
        if (holder is DataHolder.Success) {
            // Any Success counts, so a false payload is logged and toasted the same as true.
            fragment.socialAnalytics.logRepost(
                fragment.socialViewModel.channelId,
                fragment.socialViewModel.channelName,
                fragment.socialViewModel.feedIndex,
                fragment.socialViewModel.pageNumber,
                fragment.socialViewModel.contentType
            )
            // context is nullable, so a detached fragment skips the toast, but the analytics call
            // above has already run.
            fragment.context?.showToast(fragment.resources.getString(R.string.message_reposted))
        }
    }
}
