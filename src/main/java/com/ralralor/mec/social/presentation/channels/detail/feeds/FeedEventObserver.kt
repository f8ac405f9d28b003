/*
 * Handles live feed events delivered as a DataHolder of an event-type string paired with the
 * affected feeds. After the same view binding and loader handling as the other observers, a
 * successful event is dispatched by its type. It leads either to a full reload of the feed pager
 * or to an in-place reaction update in the feeds adapter.
 */
package com.ralralor.mec.social.presentation.channels.detail.feeds

import loading.LoadingCallback as LoadingController
import android.view.View
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.social.SocialFeed
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.applyDataState as bindState

class FeedEventObserver(
    private val view: View?,
    private val useLoading: Boolean,
    private val loadingController: LoadingController,
    private val silent: Boolean,
    private val showError: Boolean,
    private val fragment: SocialDetailFeedFragment
) : Observer<DataHolder<Pair<String, List<SocialFeed>>>> {
    override fun onChanged(holder: DataHolder<Pair<String, List<SocialFeed>>>) {
        view?.bindState(holder)
        // The loader is shown or hidden only with useLoading; errors surface only when silent is
        // false and showError is true.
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
            // Null data does nothing. The pair is destructured so that eventType picks the branch,
            // and feeds is used only for reaction changes. Any other event type is ignored.
            holder.data?.also { (eventType, feeds) ->
                when (eventType) {
                    "feed-added" -> {
                        fragment.feedPager?.reload()
                        // Also clears any pull-to-refresh indicator; both feedPager and
                        // feedRefresher are nullable and are skipped when absent.
                        fragment.feedRefresher?.isRefreshing = false
                    }
                    "feed-reaction-changed" -> {
                        fragment.socialChannelFeedsAdapter.apply {
                            updateReactions(feeds)
                        }
                    }
                }
            }
        }
    }
}
