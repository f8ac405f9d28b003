/*
 * Forwards a loaded platform item to the view model's selection. Each state first updates the view
 * and progress indicators from whether it is Loading. The shared loader shows on Loading and hides
 * on Fail or Success, but only with showLoader. A failure may report the error and leaves the
 * selection unchanged.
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

class PlatformItemObserver(
    private val view: View?,
    private val progress: AppCompatActivity?,
    private val showLoader: Boolean,
    private val loadingController: LoadingController,
    private val silent: Boolean,
    private val showErrors: Boolean,
    private val fragment: GameStatsFragment
) : Observer<DataHolder<PlatformResult.PlatformResultItem?>> {
    override fun onChanged(dataHolder: DataHolder<PlatformResult.PlatformResultItem?>) {
        view?.setLoading(dataHolder is DataHolder.Loading)
        progress?.setProgressVisible(dataHolder is DataHolder.Loading)
        when (dataHolder) {
            is DataHolder.Loading -> {
                if (showLoader) loadingController.showLoading()
            }
            is DataHolder.Fail -> {
                if (showLoader) loadingController.hideLoading()
                // Reporting needs both silent to be false and showErrors to be true.
                if (!silent && showErrors) loadingController.showError(dataHolder.e)
            }
            is DataHolder.Success -> {
                if (showLoader) loadingController.hideLoading()
                // let is called without a safe call, so the item is passed to selectPlatformItem
                // as is, null included.
                dataHolder.data
                    .let { fragment.viewModelOf().selectPlatformItem(it) }
            }
        }
    }
}
