/*
 * Feeds the game-info result into GameStatsFragment. Each state first toggles the view's loading
 * state and the activity's progress. Loading and the end of a request show and hide the loader
 * only when showLoader is true. Errors surface only when not silent and showErrors is true. A
 * successful non-null response is stored and then displayed.
 */
package com.ralralor.mec.account.presentation.gamestatistics

import loading.LoadingController
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.playmate.GetGameInfoResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.setLoadingVisibility as setLoading
import com.ralralor.core.presentation.extensions.showProgress as setProgressVisible

class GameInfoObserver(
    private val view: View?,
    private val progress: AppCompatActivity?,
    private val showLoader: Boolean,
    private val loadingController: LoadingController,
    private val silent: Boolean,
    private val showErrors: Boolean,
    private val fragment: GameStatsFragment
) : Observer<DataHolder<GetGameInfoResponse?>> {
    override fun onChanged(dataHolder: DataHolder<GetGameInfoResponse?>) {
        view?.setLoading(dataHolder is DataHolder.Loading)
        progress?.setProgressVisible(dataHolder is DataHolder.Loading)
        when (dataHolder) {
            is DataHolder.Loading -> {
                if (showLoader) loadingController.showLoading()
            }
            is DataHolder.Fail -> {
                if (showLoader) loadingController.hideLoading()
                if (!silent && showErrors) loadingController.showError(dataHolder.e)
            }
            is DataHolder.Success -> {
                if (showLoader) loadingController.hideLoading()
                // A null payload is ignored, so the views are not refreshed.
                dataHolder.data?.let {
                    // The info goes to the view model before updateViews runs; showGameInfo then
                    // receives the same object directly.
                    fragment.viewModelOf().setGameInfo(it)
                    fragment.updateViews()
                    fragment.showGameInfo(it)
                }
            }
        }
    }
}
