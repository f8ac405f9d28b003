/*
 * Opens the game-info screen when a game-info response arrives for a request the page made.
 * Progress, loading and error handling follow the same pattern as the page's other observers.
 */
package com.ralralor.mec.account.presentation.playmate

import android.view.View
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.playmate.GetGameInfoResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.showProgress
import com.ralralor.core.presentation.extensions.setVisible as visibleIf
import loading.LoadingController

class GameInfoObserver(
    private val view: View?,
    private val activity: androidx.appcompat.app.AlertDialog?,
    private val showLoading: Boolean,
    private val loadingController: LoadingController,
    private val suppressError: Boolean,
    private val showError: Boolean,
    private val fragment: PlaymatePageFragment
) : Observer<DataHolder<GetGameInfoResponse?>> {

    override fun onChanged(dataHolder: DataHolder<GetGameInfoResponse?>) {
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
                val gameInfoResponse = dataHolder.data
                if (gameInfoResponse != null) {
                    // connectPlatform sets this flag before asking to connect an account. Clearing
                    // it after navigating means a later emission, such as the latest value
                    // LiveData redelivers to a new observer, does not open the screen again. A
                    // null response leaves the flag set.
                    if (fragment.viewModel.isGameInfoRequested()) {
                        fragment.pageNavigator.openGameInfo(
                            fragment.viewModel.selectedGame(),
                            gameInfoResponse
                        )
                        fragment.viewModel.setGameInfoRequested(false)
                    }
                }
            }

            else -> {}
        }
    }
}
