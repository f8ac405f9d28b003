/*
 * Handles the result of checking whether the shown user is blocked. Every state toggles the
 * loading indicators, and Loading and Fail drive the optional progress display and error
 * reporting. Success marks the view model as blocked and switches the fragment to its blocked
 * display.
 */
package com.ralralor.mec.account.presentation.account

import android.view.View
import androidx.appcompat.app.b_2
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.social.UserBlockCheckResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.setActivityLoading
import com.ralralor.core.presentation.extensions.setLoadingVisible
import loading.LoadingController

class BlockCheckObserver(
    private val view: View?,
    private val activity: b_2?,
    private val showProgress: Boolean,
    private val loadingController: LoadingController,
    private val suppressError: Boolean,
    private val showErrors: Boolean,
    private val fragment: AccountFragment
) : Observer<DataHolder<UserBlockCheckResponse?>?> {
    override fun onChanged(t: DataHolder<UserBlockCheckResponse?>?) {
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

                val result = t.data?.isUserBlocked

                // Only a true flag acts, and it stores true. A false flag leaves the current state
                // untouched, so this observer never sets the user back to unblocked.
                if (result!!) {
                    fragment.forwardViewModel().setBlocked(t.data!!.isUserBlocked!!)
                    fragment.forwardShowBlockedState()
                }
            }
        }
    }
}
