/*
 * Handles the result of a connect-game request for GameStatsFragment. Before branching it sets the
 * view's loading state and the activity's progress from whether the state is Loading. The loader
 * is shown and hidden only when showLoader is set. Any failure also opens the Epic ID dialog.
 * Success asks the view model to connect the game.
 */
package com.ralralor.mec.account.presentation.gamestatistics

import loading.LoadingController
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.connectgames.ConnectGameResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.setLoadingVisibility as setLoading
import com.ralralor.core.presentation.extensions.showProgress as setProgressVisible

class ConnectGameObserver(
    private val view: View?,
    private val progress: AppCompatActivity?,
    private val showLoader: Boolean,
    private val loadingController: LoadingController,
    private val silent: Boolean,
    private val showErrors: Boolean,
    private val fragment: GameStatsFragment
) : Observer<DataHolder<ConnectGameResponse?>> {
    override fun onChanged(dataHolder: DataHolder<ConnectGameResponse?>) {
        view?.setLoading(dataHolder is DataHolder.Loading)
        progress?.setProgressVisible(dataHolder is DataHolder.Loading)
        when (dataHolder) {
            is DataHolder.Loading -> {
                if (showLoader) loadingController.showLoading()
            }
            is DataHolder.Fail -> {
                if (showLoader) loadingController.hideLoading()
                // An error is reported only when the observer is not silent and showErrors is on.
                if (!silent && showErrors) loadingController.showError(dataHolder.e)
                // The dialog opens on every failure, even when silent or showErrors suppresses the
                // message, and is added to the child fragment manager under this tag.
                FortniteEnterEpicIdDialogFragment.FACTORY.create(true).show(fragment.childFragmentManager, "FortniteEnterEpicIdDialogFragment")
            }
            is DataHolder.Success -> {
                if (showLoader) loadingController.hideLoading()
                dataHolder.data
                // The response content is not passed on; success only calls connectGame with the
                // view model's current player id and game id.
                fragment.viewModelOf().connectGame(fragment.viewModelOf().playerId(), fragment.viewModelOf().gameId())
            }
        }
    }
}
