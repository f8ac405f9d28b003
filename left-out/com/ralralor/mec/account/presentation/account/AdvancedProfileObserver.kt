/*
 * Mirrors the state of an advanced user profile load on the account screen. Each update ties the
 * optional view, dialog progress, loading controller and swipe-to-refresh spinner to whether the
 * load is still running. A failure may show an error. A success forwards the profile response to
 * the fragment and then rebuilds the statistics user info in the shared view model.
 */
package com.ralralor.mec.account.presentation.account

import loading.LoadingController
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.account.GameStatisticsUserInfo
import com.ralralor.core.domain.model.aup.AdvancedUserProfileResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.setVisible
import com.ralralor.core.presentation.extensions.showProgress
import io.AccountBinding

class AdvancedProfileObserver(
    private val view: View?,
    private val dialog: AlertDialog?,
    private val showLoadingState: Boolean,
    private val loadingController: LoadingController,
    private val errorHandled: Boolean,
    private val showErrorDialog: Boolean,
    private val f: AccountFragment,
) : Observer<DataHolder<AdvancedUserProfileResponse?>?> {

    /**
     * A null holder only hides the optional view and the dialog progress; no when branch runs.
     */
    override fun onChanged(data: DataHolder<AdvancedUserProfileResponse?>?) {
        if (view != null) {
            setVisible(view, data is DataHolder.Loading)
        }

        if (dialog != null) {
            dialog.showProgress(data is DataHolder.Loading)
        }

        when (data) {
            is DataHolder.Loading -> {
                if (showLoadingState) {
                    loadingController.show()
                }
                data.data

                (f.binding as AccountBinding).swipeRefresh.isRefreshing = true
            }

            is DataHolder.Fail -> {
                if (showLoadingState) {
                    loadingController.hide()
                }

                // The error dialog needs both errorHandled false and showErrorDialog true; any
                // other pair stays silent.
                if (errorHandled != true && showErrorDialog != false) {
                    loadingController.showError(data.e)
                }
                data.e

                (f.binding as AccountBinding).swipeRefresh.isRefreshing = false

            }

            is DataHolder.Success -> {
                if (showLoadingState) {
                    loadingController.hide()
                }
                data.data

                (f.binding as AccountBinding).swipeRefresh.isRefreshing = false

                data.data?.let {
                    f.forwardProfileResponse(it)
                }

                // This runs on every Success, even with null data, when the birthday becomes null.
                // Name and avatar come from the view model, not from the response.
                f.viewModel.statisticsUserInfo = GameStatisticsUserInfo(
                    f.viewModel.userName,
                    f.viewModel.avatar,
                    data.data?.birthday
                )
            }

            else -> {}
        }
    }
}
