/*
 * Watches the result of a link request. On success it reports a screen analytics event tagged with
 * the selected platform's name and its matching GamePlatform key, then navigates back. Loading and
 * failure only update the indicators and the optional error display. The title and the platform
 * match both come from the view model's selected platform, read through the fragment's static
 * accessors.
 */
package com.ralralor.mec.account.presentation.account.linkgame.connectgame

import ui.LoadingController
import android.view.View
import androidx.appcompat.app.b_2
import androidx.lifecycle.Observer
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.extensions.normalize
import com.ralralor.core.presentation.extensions.setLoading
import com.ralralor.core.presentation.extensions.setProgress
import analytics.GamePlatform

class GameLinkTrackingObserver(
    private val view: View?,
    private val actionBar: b_2?,
    private val showLoading: Boolean,
    private val loadingController: LoadingController,
    private val skipError: Boolean,
    private val showError: Boolean,
    private val fragment: NoApiLinkedGameFragment
) : Observer<DataHolder<Boolean>> {
    override fun onChanged(holder: DataHolder<Boolean>?) {
        view?.setLoading(holder is DataHolder.Loading)

        actionBar?.setProgress(holder is DataHolder.Loading)

        when (holder) {
            is DataHolder.Loading -> {
                if (showLoading) loadingController.showLoading()
                holder.data
            }
            is DataHolder.Fail -> {
                if (showLoading) loadingController.hideLoading()
                if (!skipError && showError) loadingController.showError(holder.e)
                holder.e
            }
            is DataHolder.Success -> {
                if (showLoading) loadingController.hideLoading()
                holder.data
                // gameTitle is null when no platform is selected, and the event is still sent.
                val gameTitle = NoApiLinkedGameFragment.getViewModelStatic(fragment).getSelectedPlatform()?.name
                // Platform whose key contains the prefix (before "-") of the selected platform id
                val gamePlatform = GamePlatform.values().find {
                    // For example, a selected id of abc-42 splits to abc, so the first entry in
                    // values() order whose normalized key contains abc wins. An id with no dash
                    // uses the whole id. A null platform, null id or empty prefix makes every
                    // candidate return false, which leaves gamePlatform null.
                    it.key.normalize().contains(
                        NoApiLinkedGameFragment.getViewModelStatic(fragment).getSelectedPlatform()?.id?.split(
                            "-"
                        )?.get(0)?.normalize()
                            ?.takeIf { prefix -> prefix.isNotEmpty() } ?: return@find false
                    )
                }
                AnalyticsEvents.Event.ScreenEventBuilder()
                    .withData(
                        gameTitle = gameTitle,
                        gamePlatform = gamePlatform?.key
                    )
                    .send()
                // Navigation happens only after the event is sent, whatever Boolean the success
                // carried.
                NoApiLinkedGameFragment.getNavigator(fragment).navigateBack()
            }
        }
    }
}
