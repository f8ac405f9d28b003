/*
 * Completes a post report. After binding the state and handling the loader like the other feed
 * observers, a successful report opens a confirmation dialog. It then logs the report with the
 * reported item's id and the screen it came from.
 */
package com.ralralor.mec.social.presentation.channels.detail.feeds

import loading.LoadingCallback as LoadingController
import android.view.View
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.social.SocialPostReport
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.applyDataState as bindState
import analytics.AnalyticsScreen
import dialog.DialogHelper as ReportDialog
import social.R

class ReportResultObserver(
    private val view: View?,
    private val useLoading: Boolean,
    private val loadingController: LoadingController,
    private val silent: Boolean,
    private val showError: Boolean,
    private val fragment: SocialDetailFeedFragment
) : Observer<DataHolder<SocialPostReport>> {
    override fun onChanged(holder: DataHolder<SocialPostReport>) {
        view?.bindState(holder)
        // useLoading gates the loader; errors show only when silent is false and showError is
        // true.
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
            // Title, message and positive button text all come from string resources, and the
            // dialog is shown at once; it opens on any success, whatever the response holds.
            ReportDialog.create(
                fragment.requireContext(),
                fragment.getString(R.string.report_title),
                message = fragment.getString(
                    R.string.message_report
                ),
                positiveText = fragment.getString(R.string.report_action),
            ).show()

            fragment.socialAnalytics.logReport(
                fragment.socialViewModel.channelId,
                fragment.socialViewModel.channelName,
                fragment.socialViewModel.categoryId,
                holder.data?.itemId,
                (if (fragment.requireParentFragment().toString()
                        .contains("AccountSocialFragment")
                ) AnalyticsScreen.profile
                else AnalyticsScreen.gameHub).name
            )
        }
    }
}
