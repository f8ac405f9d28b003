/*
 * Reacts to each DataHolder<Int?> state for game statistics. It first syncs the loading flags,
 * then branches on the state. Loading shows the shared loader. Fail hides it, may report the error
 * and may send the user to game linking. Success sends a GameStats analytics event and an Adjust
 * event, then closes the screen. Game, platform and player values are read from the fragment's
 * view model when the state arrives.
 */
package com.ralralor.mec.account.presentation.gamestatistics

import loading.LoadingController
import android.view.View
import androidx.appcompat.app.b_2
import androidx.lifecycle.Observer
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.extensions.normalize
import com.ralralor.core.presentation.extensions.setLoading
import com.ralralor.core.presentation.extensions.setProgressVisible
import analytics.AnalyticsScreen
import analytics.GamePlatform

class StatsEventObserver(
    private val view: View?,
    private val progress: b_2?,
    private val showLoader: Boolean,
    private val loadingController: LoadingController,
    private val silent: Boolean,
    private val showErrors: Boolean,
    private val fragment: GameStatsFragment
) : Observer<DataHolder<Int?>?> {
    override fun onChanged(dataHolder: DataHolder<Int?>?) {
        // Both indicators are set on every state, so Fail and Success switch them off again.
        view?.setLoading(dataHolder is DataHolder.Loading)
        progress?.setProgressVisible(dataHolder is DataHolder.Loading)
        when (dataHolder) {
            is DataHolder.Loading -> {
                if (showLoader) loadingController.showLoading()
            }
            is DataHolder.Fail -> {
                if (showLoader) loadingController.hideLoading()
                // An error is shown only when the observer is neither silent nor told to hide
                // errors.
                if (!silent && showErrors) loadingController.showError(dataHolder.e)
                // Redirects only when the API error code is 801 and fragment.isOnline() is false;
                // the fragment is marked online before openLinkGame gets the pending game id.
                if (dataHolder.e.asApiError()?.errorCode == 801 && !fragment.isOnline()) {
                    fragment.setOnline(true)
                    fragment.navigator().openLinkGame(fragment.pendingGameId())
                }
            }
            is DataHolder.Success -> {
                if (showLoader) loadingController.hideLoading()
                // The platform is the first GamePlatform whose normalized display name contains
                // the normalized part of gameId before the first "-". For example, "abc-7" gives
                // "abc". A null gameId gives null, and an empty prefix matches the first entry.
                AnalyticsEvents.Event.GameStatsEventBuilder().setParams(
                    fragment.viewModelOf().platformName(),
                    GamePlatform.values()
                        .firstOrNull { fragment.viewModelOf().gameId()?.split("-")?.get(0)?.normalize()?.let { id -> it.displayName().normalize().contains(id) } == true }?.displayName(),
                    AnalyticsScreen.game_statistics.name,
                    fragment.viewModelOf().gameTitle(),
                    fragment.viewModelOf().playerId(),
                    fragment.viewModelOf().playerId(),
                    dataHolder.data.toString(),
                ).send()
                Adjust.trackEvent(AdjustEvent("<adjust-event-token>"))
                // Closing comes last, after both events have been sent.
                fragment.navigator().close()
            }
        }
    }
}
