/*
 * Reacts to each state of a user-block request. Loading indicators on the view and the activity
 * follow the Loading state, and the loading controller is driven only when showLoading is set. A
 * failure shows its error only when showError is set and suppressError is not. A success whose
 * status is true logs the block event, adds the user to the shared blocked cache, broadcasts that
 * the blocked list changed, shows a toast and finishes the activity.
 */
package com.ralralor.mec.social.presentation.post.detail

import loading.LoadingController
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.showProgress
import com.ralralor.core.domain.model.social.SocialCache
import com.ralralor.core.domain.model.social.UserBlockResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.showToast
import com.ralralor.mec.R.string as StringResIds

class BlockUserObserver(
    private val view: View?,
    private val activity: AppCompatActivity?,
    private val showLoading: Boolean,
    private val loadingController: LoadingController,
    private val suppressError: Boolean,
    private val showError: Boolean,
    private val fragment: SocialPostDetailFragment
) : Observer<DataHolder<UserBlockResponse>> {
    override fun onChanged(it: DataHolder<UserBlockResponse>) {
        // Both indicators switch on for Loading and off for Fail and Success, so they clear on
        // either outcome.
        view?.setLoadingVisibility(it is DataHolder.Loading)
        activity?.showProgress(it is DataHolder.Loading)
        when (it) {
            is DataHolder.Loading -> {
                if (showLoading) loadingController.showLoading()
            }
            is DataHolder.Fail -> {
                if (showLoading) loadingController.hideLoading()
                if (!suppressError && showError)
                    loadingController.showError(it.e)
            }
            is DataHolder.Success -> {
                if (showLoading) loadingController.hideLoading()
                // A success with a null body or a false status leaves the screen open and changes
                // nothing.
                if (it.data?.status == true) {
                    fragment.events.onUserBlocked(fragment.viewModel.getFeedId(), fragment.channelCode)
                    // The fragment's userId must be non-null at this point, because it is the
                    // account added to the blocked cache.
                    SocialCache.addBlockedUser(fragment.userId!!)
                    // Lets other screens refresh their blocked account lists
                    fragment.requireActivity()
                        .sendBroadcast(Intent("com.ralralor.core.presentation.BROADCAST_BLOCKED_ACCOUNT_LIST_CHANGE"))
                    fragment.requireActivity().showToast(
                        fragment.getString(StringResIds.blockedUserMessage, fragment.postType)
                    )
                    // Finishing comes last, after the event, the cache update, the broadcast and
                    // the toast, because each of them uses the fragment or its activity.
                    fragment.requireActivity().finish()
                }
            }
        }
    }
}
