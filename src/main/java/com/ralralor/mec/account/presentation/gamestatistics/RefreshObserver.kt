/*
 * Reacts to a refresh request's state for GameStatsFragment. Each state first syncs the view's
 * loading state and the activity's progress with whether it is Loading. The loader follows
 * showLoader, and errors show only when not silent and showErrors is true. Success triggers the
 * fragment's stats refresh.
 */
package com.ralralor.mec.account.presentation.gamestatistics

import loading.LoadingController
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.setLoadingVisibility as setLoading
import com.ralralor.core.presentation.extensions.showProgress as setProgressVisible

class RefreshObserver(
    private val view: View?,
    private val progress: AppCompatActivity?,
    private val showLoader: Boolean,
    private val loadingController: LoadingController,
    private val silent: Boolean,
    private val showErrors: Boolean,
    private val fragment: GameStatsFragment
) : Observer<DataHolder<Boolean?>> {
    override fun onChanged(dataHolder: DataHolder<Boolean?>) {
        view?.setLoading(dataHolder is DataHolder.Loading)
        progress?.setProgressVisible(dataHolder is DataHolder.Loading)
        when (dataHolder) {
            is DataHolder.Loading -> {
                if (showLoader) loadingController.showLoading()
            }
            is DataHolder.Fail -> {
                if (showLoader) loadingController.hideLoading()
                // A failed refresh only hides the loader and may show the error; the stats are not
                // reloaded.
                if (!silent && showErrors) loadingController.showError(dataHolder.e)
            }
            is DataHolder.Success -> {
                if (showLoader) loadingController.hideLoading()
                dataHolder.data
                // The Boolean payload is not checked: true, false and null all lead to
                // refreshStatsFrom.
                fragment.refreshStatsFrom()
            }
        }
    }
}
