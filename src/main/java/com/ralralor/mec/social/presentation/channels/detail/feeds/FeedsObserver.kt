/*
 * Appends a loaded page of social feeds to the fragment's feeds adapter, passing them through
 * FeedFilter.filterBlocked with the blocked users held in SocialCache. On success it first
 * re-filters the feeds already in the adapter and then adds the new page item by item. This way
 * the block list is applied to both old and new content on every page.
 */
package com.ralralor.mec.social.presentation.channels.detail.feeds

import loading.LoadingCallback as LoadingController
import android.view.View
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.social.SocialCache
import com.ralralor.core.domain.model.social.SocialFeed
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.applyDataState as bindState
import filter.FeedFilter

class FeedsObserver(
    private val view: View?,
    private val useLoading: Boolean,
    private val loadingController: LoadingController,
    private val silent: Boolean,
    private val showError: Boolean,
    private val fragment: SocialDetailFeedFragment
) : Observer<DataHolder<List<SocialFeed>>> {
    override fun onChanged(holder: DataHolder<List<SocialFeed>>) {
        view?.bindState(holder)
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
            val adapter = fragment.socialChannelFeedsAdapter
            // The blocked list is read again at each call, so a block stored since the previous
            // page also reaches the older feeds already in the adapter.
            adapter.setFeeds(FeedFilter.filterBlocked(adapter.feeds(), SocialCache.getBlockedUsers()))
            holder.data?.let { list ->
                FeedFilter.filterBlocked(list, SocialCache.getBlockedUsers())?.forEach {
                    adapter.addFeed(it)
                }
            }
        }
    }
}
