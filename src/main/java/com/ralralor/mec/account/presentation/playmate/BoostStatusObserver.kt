/*
 * Reacts to boost-status results for the playmate page. Every state first toggles the optional
 * progress view and the dialog's progress, passing whether the state is Loading. A failure hides
 * loading and reports the error through the LoadingController only when suppressError is false and
 * showError is true. A success sends a screen analytics event and marks the current game in the
 * fragment's games adapter: as connected on the connected-games platform, otherwise as selected.
 */
package com.ralralor.mec.account.presentation.playmate

import android.view.View
import androidx.lifecycle.Observer
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.extensions.normalized
import com.ralralor.core.presentation.extensions.showProgress
import com.ralralor.core.presentation.extensions.setVisible as visibleIf
import loading.LoadingController
import analytics.GamePlatform

class BoostStatusObserver(
    private val view: View?,
    private val activity: androidx.appcompat.app.AlertDialog?,
    private val showLoading: Boolean,
    private val loadingController: LoadingController,
    private val suppressError: Boolean,
    private val showError: Boolean,
    private val fragment: PlaymatePageFragment
) : Observer<DataHolder<Boolean>> {

    override fun onChanged(dataHolder: DataHolder<Boolean>) {
        view?.visibleIf(dataHolder is DataHolder.Loading)
        activity?.showProgress(dataHolder is DataHolder.Loading)
        when (dataHolder) {
            is DataHolder.Loading -> {
                if (showLoading) loadingController.show()
            }

            is DataHolder.Fail -> {
                if (showLoading) loadingController.hide()
                dataHolder.apply {
                    if (suppressError.not()) {
                        if (showError) loadingController.showError(e)
                    }
                }

            }

            is DataHolder.Success -> {
                if (showLoading) loadingController.hide()
                val data = dataHolder.data
                // The platform label comes from the selected game id's text before the first "-",
                // normalized, and the first GamePlatform whose normalized label contains it is
                // used. A null game, a null id or an empty prefix makes the predicate return false
                // for every entry, so the label is null.
                AnalyticsEvents.Event.ScreenEventBuilder().withParams(fragment.viewModel.selectedGame()?.name, GamePlatform.values().firstOrNull { it.label.normalized().contains(fragment.viewModel.selectedGame()?.id?.split("-")?.get(0)?.normalized()?.takeIf { p -> p.isNotEmpty() } ?: return@firstOrNull false) }?.label).send()
                if(fragment.selectedPlatform?.platformName == GamePlatform.connected_games.label){
                    fragment.gamesAdapter?.setConnectedGameId(fragment.viewModel.selectedGame()?.id)
                } else {
                    fragment.gamesAdapter?.setSelectedGameId(fragment.viewModel.selectedGame()?.id)
                }
            }

            else -> {
            }
        }
    }
}
