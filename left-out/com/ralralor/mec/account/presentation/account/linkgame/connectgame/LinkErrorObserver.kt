/*
 * Handles the outcome of a link step whose success carries an hour count. A success reports game
 * statistics to analytics, tracks an Adjust event and navigates back. A failure may start a play
 * time timer, but only once. Like its siblings, it mirrors loading into the view and actionBar and
 * gates the loading controller by showLoading. The once-only behaviour rests on the fragment's
 * isOwnProfile flag, which this observer both reads and sets.
 */
package com.ralralor.mec.account.presentation.account.linkgame.connectgame

import ui.LoadingController
import android.view.View
import androidx.appcompat.app.b_2
import androidx.lifecycle.Observer
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.extensions.normalize
import com.ralralor.core.presentation.extensions.setLoading
import com.ralralor.core.presentation.extensions.setProgress
import analytics.AnalyticsScreen
import analytics.GamePlatform

class LinkErrorObserver(
    private val view: View?,
    private val actionBar: b_2?,
    private val showLoading: Boolean,
    private val loadingController: LoadingController,
    private val skipError: Boolean,
    private val showError: Boolean,
    private val fragment: NoApiLinkedGameFragment,
    otherFragment: NoApiLinkedGameFragment
) : Observer<DataHolder<Int>> {
    override fun onChanged(holder: DataHolder<Int>?) {
        view?.setLoading(holder is DataHolder.Loading)

        actionBar?.setProgress(holder is DataHolder.Loading)

        when (holder) {
            is DataHolder.Loading -> {
                if (showLoading) loadingController.showLoading()
                holder.data
            }

            is DataHolder.Fail -> {
                if (showLoading) loadingController.hideLoading()
                // The timer check below sits outside the skipError and showError test, so it runs
                // even when the error is not displayed.
                if (!skipError && showError) loadingController.showError(holder.e)
                // API error 801 starts the play time timer, only once
                if (holder.e.asApiError()?.errorCode == 801 && !NoApiLinkedGameFragment.isOwnProfile(fragment)) {
                    // The flag is set before the timer starts, so a later 801 failure on the same
                    // fragment finds it true and skips the timer.
                    NoApiLinkedGameFragment.setOwnProfile(fragment, true)
                    NoApiLinkedGameFragment.getNavigator(fragment)
                        .startPlayTimeTimer(millisUntilMidnight = NoApiLinkedGameFragment.getMillisUntilMidnight(fragment))
                }
            }

            is DataHolder.Success -> {
                if (showLoading) loadingController.hideLoading()
                val data = holder.data
                val gameId = NoApiLinkedGameFragment.getViewModelStatic(fragment).getGameId()
                // Platform whose key contains the prefix (before "-") of the selected platform id
                val gamePlatform = GamePlatform.values().find {
                    it.key.normalize().contains(
                        NoApiLinkedGameFragment.getViewModelStatic(fragment).getSelectedPlatform()?.id?.split(
                            "-"
                        )?.get(0)?.normalize()
                            ?.takeIf { prefix -> prefix.isNotEmpty() } ?: return@find false
                    )
                }?.key
                val analyticsScreen = AnalyticsScreen.game_statistics.name
                val gameTitle = NoApiLinkedGameFragment.getViewModelStatic(fragment).getSelectedPlatform()?.name
                val gamerId = NoApiLinkedGameFragment.getViewModelStatic(fragment).getProfileId()
                // gamerId and platformId both take getProfileId(). hours is data.toString(), so a
                // success of 12 sends "12" and a null success sends "null".
                AnalyticsEvents.Event.GameStatsEventBuilder()
                    .withData(
                        gameId = gameId,
                        gamePlatform = gamePlatform,
                        analyticsScreen = analyticsScreen,
                        gameTitle = gameTitle,
                        gamerId = gamerId,
                        platformId = NoApiLinkedGameFragment.getViewModelStatic(fragment).getProfileId(),
                        hours = data.toString()
                    ).send()
                val adjustEvent = AdjustEvent("ADJUST_EVENT_TOKEN")
                Adjust.trackEvent(adjustEvent)
                // Analytics and the Adjust event are both dispatched before leaving the screen.
                NoApiLinkedGameFragment.getNavigator(fragment).navigateBack()
            }
        }
    }
}
