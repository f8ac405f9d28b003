/*
 * Turns the state of a connected-games load into loader updates and fragment content. Every state
 * first updates the view and progress indicators. Loading may show the shared loader. Fail hides
 * it and may show the error, leaving the fragment's list as it was. Success rebuilds the
 * connected-games content from the returned list.
 */
package com.ralralor.mec.account.presentation.gamestatistics

import loading.LoadingController
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.playmate.ConnectGame
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.setLoadingVisibility as setLoading
import com.ralralor.core.presentation.extensions.showProgress as setProgressVisible

class ConnectGamesObserver(
    private val view: View?,
    private val progress: AppCompatActivity?,
    private val showLoader: Boolean,
    private val loadingController: LoadingController,
    private val silent: Boolean,
    private val showErrors: Boolean,
    private val fragment: GameStatsFragment
) : Observer<DataHolder<List<ConnectGame>?>> {
    override fun onChanged(dataHolder: DataHolder<List<ConnectGame>?>) {
        view?.setLoading(dataHolder is DataHolder.Loading)
        progress?.setProgressVisible(dataHolder is DataHolder.Loading)
        when (dataHolder) {
            is DataHolder.Loading -> {
                if (showLoader) loadingController.showLoading()
            }
            is DataHolder.Fail -> {
                if (showLoader) loadingController.hideLoading()
                // The error appears only if the observer is neither silent nor told to hide
                // errors.
                if (!silent && showErrors) loadingController.showError(dataHolder.e)
            }
            is DataHolder.Success -> {
                if (showLoader) loadingController.hideLoading()
                // Only each ConnectGame's gameId is kept. A null list reaches buildConnectGames as
                // null, and its result goes to setConnectGames.
                fragment.setConnectGames(fragment.buildConnectGames(dataHolder.data?.map { it.gameId }))
            }
        }
    }
}
