/*
 * Applies loaded platform results to GameStatsFragment. Every state first sets the view's loading
 * state and the activity's progress. Loading may show the shared loader, and Fail may hide it and
 * show the error. Success builds the stats from the returned map and shows them. It then asks the
 * view model to update stats for the current player.
 */
package com.ralralor.mec.account.presentation.gamestatistics

import loading.LoadingController
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.account.PlatformResult
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.setLoadingVisibility as setLoading
import com.ralralor.core.presentation.extensions.showProgress as setProgressVisible

class PlatformResultsObserver(
    private val view: View?,
    private val progress: AppCompatActivity?,
    private val showLoader: Boolean,
    private val loadingController: LoadingController,
    private val silent: Boolean,
    private val showErrors: Boolean,
    private val fragment: GameStatsFragment
) : Observer<DataHolder<Map<String, PlatformResult>?>> {
    override fun onChanged(dataHolder: DataHolder<Map<String, PlatformResult>?>) {
        view?.setLoading(dataHolder is DataHolder.Loading)
        progress?.setProgressVisible(dataHolder is DataHolder.Loading)
        when (dataHolder) {
            is DataHolder.Loading -> {
                if (showLoader) loadingController.showLoading()
            }
            is DataHolder.Fail -> {
                if (showLoader) loadingController.hideLoading()
                // Nothing in the fragment changes on failure; only the loader and the error
                // message react.
                if (!silent && showErrors) loadingController.showError(dataHolder.e)
            }
            is DataHolder.Success -> {
                if (showLoader) loadingController.hideLoading()
                // A null map is skipped entirely, so neither setStats nor updateStats runs.
                dataHolder.data?.let {
                    // buildStats turns the map of PlatformResult by string key into the value
                    // setStats takes; updateStats is called only after the stats are set.
                    fragment.setStats(fragment.buildStats(it))
                    fragment.viewModelOf().updateStats(fragment.viewModelOf().playerId())
                }
            }
        }
    }
}
