/*
 * Reacts to a social post report request. The optional view, dialog progress and loading
 * controller are active only while it runs. A failure may show an error. A success sends an
 * analytics event about the reported user and shows a confirmation dialog built from string
 * resources. The swipe-to-refresh spinner is left alone here.
 */
package com.ralralor.mec.account.presentation.account

import loading.LoadingController
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.social.SocialPostReport
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.extensions.showProgress
import com.ralralor.core.presentation.extensions.setVisible
import analytics.AnalyticsScreen
import dialogs.DialogFactory
import resources.StringResIds

class SocialReportObserver(
    private val view: View?,
    private val dialog: AlertDialog?,
    private val showLoadingState: Boolean,
    private val loadingController: LoadingController,
    private val errorHandled: Boolean,
    private val showErrorDialog: Boolean,
    private val f: AccountFragment) : Observer<DataHolder<SocialPostReport>?> {

    /**
     * A null holder only hides the optional view and the dialog progress.
     */
    override fun onChanged(holder: DataHolder<SocialPostReport>?) {
        if (view != null) {
            setVisible(view, holder is DataHolder.Loading)
        }
        if (dialog != null) {
            dialog.showProgress(holder is DataHolder.Loading)
        }

        when (holder) {
            is DataHolder.Loading -> {
                if (showLoadingState) {
                    loadingController.show()
                }
                holder.data
            }

            is DataHolder.Fail -> {
                if (showLoadingState) {
                    loadingController.hide()
                }
                // Nothing is shown unless errorHandled is false and showErrorDialog is true.
                if (errorHandled != true && showErrorDialog != false) {
                    loadingController.showError(holder.e)
                }
                holder.e
            }

            is DataHolder.Success -> {
                if (showLoadingState) {
                    loadingController.hide()
                }
                holder.data

                // The event carries the profile screen name, the reported user's id and name from
                // the view model, and the session's own user id. It is sent before the dialog
                // appears.
                AnalyticsEvents.Event.Builder().track(
                    AnalyticsScreen.profile.name,
                    f.viewModel.reportedUserId,
                    Session.provideUserId(),
                    f.viewModel.reportedUserName,
                ).send()

                // Report success modal
                DialogFactory.create(
                    f.requireContext(),
                    f.getString(StringResIds.title_report),
                    message = f.getString(StringResIds.message_report),
                    buttonText = f.getString(StringResIds.button_report),
                ).show()
            }
            else -> {}
        }
    }
}
