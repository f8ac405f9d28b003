/*
 * Handles the result of a submit for GameStatsFragment. Each state first sets the view's loading
 * state and the activity's progress. On success it sends a screen analytics event for the selected
 * platform and closes the screen. A failure keeps the screen open, hides the loader when
 * showLoader is set, and may show the error.
 */
package com.ralralor.mec.account.presentation.gamestatistics

import loading.LoadingController
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.extensions.normalize
import com.ralralor.core.presentation.extensions.setLoadingVisibility as setLoading
import com.ralralor.core.presentation.extensions.showProgress as setProgressVisible
import analytics.GamePlatform

class SubmitResultObserver(
    private val view: View?,
    private val progress: AppCompatActivity?,
    private val showLoader: Boolean,
    private val loadingController: LoadingController,
    private val silent: Boolean,
    private val showErrors: Boolean,
    private val fragment: GameStatsFragment
) : Observer<DataHolder<Boolean?>> {
    override fun onChanged(dataHolder: DataHolder<Boolean?>) {
        view?.setLoading(dataHolder is DataHolder.Loading)
        progress?.setProgressVisible(dataHolder is DataHolder.Loading)
        when (dataHolder) {
            is DataHolder.Loading -> {
                if (showLoader) loadingController.showLoading()
            }
            is DataHolder.Fail -> {
                if (showLoader) loadingController.hideLoading()
                // The message shows only when silent is false and showErrors is true.
                if (!silent && showErrors) loadingController.showError(dataHolder.e)
            }
            is DataHolder.Success -> {
                if (showLoader) loadingController.hideLoading()
                dataHolder.data
                // The event gets the selected platform's name and the display name of the first
                // GamePlatform whose normalized display name contains the normalized part of its
                // id before the first "-". For example, "abc-7" gives "abc". A null or empty
                // prefix makes every check return false, so that argument is null.
                AnalyticsEvents.Event.ScreenEventBuilder().setParams(
                    fragment.viewModelOf().selectedPlatform()?.name,
                    GamePlatform.values()
                        .firstOrNull { it.displayName().normalize().contains(fragment.viewModelOf().selectedPlatform()?.id?.split("-")?.get(0)?.normalize()?.takeIf { p -> p.isNotEmpty() } ?: return@firstOrNull false) }?.displayName(),
                ).send()
                // The screen closes only after the event has been sent, using the navigator
                // property.
                fragment.navigator.close()
            }
        }
    }
}
