/*
 * Applies user data load states to the account screen and its view model. Loading turns on the
 * optional view, dialog progress, loading controller and swipe-to-refresh spinner. Failure and
 * success turn them off, and failure may show an error. On success, the user id is stored and the
 * data goes to the fragment, which may show the username through the feed presenter. Then the
 * statistics user info is rebuilt.
 */
package com.ralralor.mec.account.presentation.account

import loading.LoadingController
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.account.GameStatisticsUserInfo
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.UserData
import com.ralralor.core.presentation.extensions.setVisible
import com.ralralor.core.presentation.extensions.showProgress
import io.AccountBinding

class UserDataObserver(
    private val view: View?,
    private val dialog: AlertDialog?,
    private val showLoadingState: Boolean,
    private val loadingController: LoadingController,
    private val errorHandled: Boolean,
    private val showErrorDialog: Boolean,
    private val f: AccountFragment,
) : Observer<DataHolder<UserData?>?> {

    /**
     * A null holder passes no branch and only hides the optional view and the dialog progress.
     */
    override fun onChanged(data: DataHolder<UserData?>?) {
        if (view != null) {
            setVisible(view, data is DataHolder.Loading)
        }

        if (dialog != null) {
            dialog.showProgress(data is DataHolder.Loading)
        }

        if (data is DataHolder.Loading) {
            if (showLoadingState) {
                loadingController.show()
            }
            data.data

            (f.binding as AccountBinding).swipeRefresh.isRefreshing = true
        } else if (data is DataHolder.Fail) {
            if (showLoadingState) {
                loadingController.hide()
            }

            // Both conditions must hold, errorHandled false and showErrorDialog true, for the
            // error to be shown.
            if (errorHandled != true && showErrorDialog != false) {
                loadingController.showError(data.e)
            }
            data.e

            (f.binding as AccountBinding).swipeRefresh.isRefreshing = false

        } else if (data is DataHolder.Success) {
            if (showLoadingState) {
                loadingController.hide()
            }
            data.data

            (f.binding as AccountBinding).swipeRefresh.isRefreshing = false

            // Inside with, userId, userName, avatar and statisticsUserInfo refer to the view
            // model's members.
            with(f.viewModel) {
                data.data?.let {
                    // The id is stored as its toString() text. It is written before updateUserData
                    // runs, so that call sees the new value.
                    userId = it.id.toString()

                    f.updateUserData(it)

                    // The username is shown only when the user has no feed posts
                    if (it.social?.feedCount == 0 || it.social?.feedCount == null) f.feedPresenter?.showUsername(it.customAttributes?.username ?: "")
                }
                // This is rebuilt on every Success, even with null data, when the birthday becomes
                // null. Name and avatar are read after updateUserData has run.
                statisticsUserInfo = GameStatisticsUserInfo(
                    userName = userName,
                    avatar = avatar,
                    userBirthday = data.data?.dob
                )
            }
        }
    }
}
