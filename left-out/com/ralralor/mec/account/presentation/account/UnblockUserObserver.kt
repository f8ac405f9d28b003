/*
 * Handles the response to an unblock request, in the same way BlockUserObserver handles a block.
 * Every state toggles the loading indicators, and Loading and Fail drive the optional progress
 * display and error reporting. A Success with a true status records the unblock in analytics and
 * clears the blocked flag. It then refreshes the fragment's block state, hides the blocked
 * display, reloads the feed list, removes the user from SocialCache and broadcasts that the
 * blocked account list changed.
 */
package com.ralralor.mec.account.presentation.account

import android.content.Intent
import android.view.View
import androidx.appcompat.app.b_2
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.social.SocialCache
import com.ralralor.core.domain.model.social.UserBlockResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.extensions.setActivityLoading
import com.ralralor.core.presentation.extensions.setLoadingVisible
import loading.LoadingController
import screens.AnalyticsScreen

class UnblockUserObserver(
    private val view: View?,
    private val activity: b_2?,
    private val showProgress: Boolean,
    private val loadingController: LoadingController,
    private val suppressError: Boolean,
    private val showErrors: Boolean,
    private val fragment: AccountFragment
) : Observer<DataHolder<UserBlockResponse?>?> {
    override fun onChanged(t: DataHolder<UserBlockResponse?>?) {
        view?.setLoadingVisible(t is DataHolder.Loading)
        activity?.setActivityLoading(t is DataHolder.Loading)
        when (t) {
            is DataHolder.Loading -> {
                if (showProgress) loadingController.showLoading()
                t.data
            }

            is DataHolder.Fail -> {
                if (showProgress) loadingController.hideLoading()
                if (!suppressError && showErrors) loadingController.showError(t.e)
                t.e
            }

            is DataHolder.Success -> {
                if (showProgress) loadingController.hideLoading()

                val result = t.data?.status

                if (result!!) {
                    // The user id is passed before the screen name here, the reverse of the order
                    // used for the block event.
                    AnalyticsEvents.Event.UnblockEvent().withParams(
                        fragment.forwardViewModel().getUserId()!!,
                        AnalyticsScreen.profile.name
                    ).track()
                    fragment.forwardViewModel().setBlocked(false)
                    fragment.refreshBlockState()
                    fragment.forwardHideBlockedState()
                    // The feed reload is skipped when the fragment has no feed presenter, and the
                    // steps after it still run.
                    fragment.getFeedPresenter()?.refreshList()
                    SocialCache.removeBlockedUser(fragment.forwardViewModel().getUserId()!!)
                    fragment.requireContext()
                        .sendBroadcast(Intent("com.ralralor.core.presentation.BROADCAST_BLOCKED_ACCOUNT_LIST_CHANGE"))
                }
            }
        }
    }
}
