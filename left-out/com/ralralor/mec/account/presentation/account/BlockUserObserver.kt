/*
 * Handles the response to a block request. Every state toggles the loading indicators, and Loading
 * and Fail drive the optional progress display and error reporting. A Success whose status is true
 * records the block in analytics, in the view model, in the fragment's display and in SocialCache,
 * then broadcasts that the blocked account list changed. A false status does nothing beyond hiding
 * the progress display.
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

class BlockUserObserver(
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
                    // The screen name is passed before the user id here, the reverse of the order
                    // used for the unblock event.
                    AnalyticsEvents.Event.BlockEvent().withParams(
                        AnalyticsScreen.profile.name,
                        fragment.forwardViewModel().getUserId()!!
                    ).track()
                    fragment.forwardViewModel().setBlocked(true)
                    fragment.forwardShowBlockedState()
                    // The cache update and the broadcast come after the local state change, so the
                    // screen already shows the block when the broadcast goes out.
                    SocialCache.addBlockedUser(fragment.forwardViewModel().getUserId()!!)
                    fragment.requireContext()
                        .sendBroadcast(Intent("com.ralralor.core.presentation.BROADCAST_BLOCKED_ACCOUNT_LIST_CHANGE"))
                }
            }
        }
    }
}
