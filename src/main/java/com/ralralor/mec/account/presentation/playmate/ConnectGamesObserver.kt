/*
 * Handles the connected-games results of the playmate page, and this is where the game list is
 * drawn. Loading and failure handling follow the same pattern as the page's other observers. On
 * success the list is stored in the view model. Once platform results also exist there, the
 * fragment draws them, updates its empty state and wires the empty-state button to
 * PlaymateClickListener.
 */
package com.ralralor.mec.account.presentation.playmate

import android.view.View
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.playmate.ConnectGame
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.showProgress
import com.ralralor.core.presentation.extensions.setVisible as visibleIf
import loading.LoadingController

class ConnectGamesObserver(
    private val view: View?,
    private val activity: androidx.appcompat.app.AlertDialog?,
    private val showLoading: Boolean,
    private val loadingController: LoadingController,
    private val suppressError: Boolean,
    private val showError: Boolean,
    private val fragment: PlaymatePageFragment
) : Observer<DataHolder<List<ConnectGame>>> {

    override fun onChanged(dataHolder: DataHolder<List<ConnectGame>>) {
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
                // A null result stays null; otherwise a mutable copy is stored. This must come
                // before rendering, because both the list passed to showPlatformResults and
                // updateEmptyState read connectedGames() from the view model.
                fragment.viewModel.setConnectedGames(data?.toMutableList())

                // Without stored platform results nothing is drawn, so the list only appears after
                // PlatformResultsObserver has saved a map.
                fragment.viewModel.platformResultsMap()?.let { platformResultsMap ->
                    fragment.showPlatformResults(
                        platformResultsMap, fragment.viewModel.connectedGames()
                    )
                    fragment.updateEmptyState(fragment.selectedPlatform?.platformName)
                    fragment.binding.layoutEmptyContainer.button.setOnClickListener(
                        PlaymateClickListener(
                            fragment
                        )
                    )
                }

            }

            else -> {}
        }
    }
}
