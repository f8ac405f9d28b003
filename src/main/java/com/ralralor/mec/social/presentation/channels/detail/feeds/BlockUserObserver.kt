/*
 * Reacts to each state of a block-user request: it binds the state to the optional view, drives
 * the shared loading controller, and applies the block locally on a successful response whose
 * status is true. The local steps read the target user, name and channel details from the
 * fragment's socialViewModel. They then update SocialCache, the activity, the feeds adapter and
 * the bottom sheet in turn.
 */
package com.ralralor.mec.social.presentation.channels.detail.feeds

import loading.LoadingCallback as LoadingController
import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.social.SocialCache
import com.ralralor.core.domain.model.social.UserBlockResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.applyDataState as bindState
import com.ralralor.core.presentation.extensions.showToast
import social.R

class BlockUserObserver(
    private val view: View?,
    private val useLoading: Boolean,
    private val loadingController: LoadingController,
    private val silent: Boolean,
    private val showError: Boolean,
    private val fragment: SocialDetailFeedFragment
) : Observer<DataHolder<UserBlockResponse>> {
    override fun onChanged(holder: DataHolder<UserBlockResponse>) {
        view?.bindState(holder)
        // Loading shows the loader and Fail or Success hides it, but only when useLoading is set;
        // an error is shown only when silent is false and showError is true.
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
            // Only a true status blocks; a false or missing one leaves everything unchanged apart
            // from the loader.
            if (holder.data?.status == true) {
                // userId must be non-null here or the !! throws. The cache is written before the
                // broadcast, so any receiver that reads SocialCache on this broadcast already
                // finds the user there.
                SocialCache.addBlockedUser(fragment.socialViewModel.userId!!)
                fragment.requireActivity().sendBroadcast(
                    Intent("com.ralralor.core.presentation.BROADCAST_BLOCKED_ACCOUNT_LIST_CHANGE")
                )
                // Drops that user's feeds from the adapter in place, so the open list changes
                // without a reload.
                fragment.socialChannelFeedsAdapter.removeFeedsBy(fragment.socialViewModel.userId!!)
                fragment.requireActivity().showToast(
                    fragment.getString(
                        R.string.blocked_user_message, fragment.socialViewModel.username
                    )
                )
                // userId is passed as a string here while the cache and adapter get the raw value.
                fragment.socialAnalytics.logBlockUser(
                    fragment.socialViewModel.channelId,
                    fragment.socialViewModel.channelName,
                    fragment.socialViewModel.categoryId,
                    fragment.socialViewModel.targetPostId,
                    fragment.socialViewModel.contentType,
                    fragment.socialViewModel.userId.toString()
                )
                // Closes the bottom sheet if one is set; a null bottomSheet is skipped.
                fragment.bottomSheet?.dismiss()
            }
        }
    }
}
