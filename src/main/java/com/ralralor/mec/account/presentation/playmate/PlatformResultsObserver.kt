/*
 * Stores the platform results map in the view model on success but draws nothing. Rendering
 * happens when ConnectGamesObserver next reads that map. Loading toggles the optional progress
 * views. A failure hides loading and reports the error only if suppressError is false and
 * showError is true.
 */
package com.ralralor.mec.account.presentation.playmate

import android.view.View
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.account.PlatformResult
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.showProgress
import com.ralralor.core.presentation.extensions.setVisible as visibleIf
import loading.LoadingController

class PlatformResultsObserver(
    private val view: View?,
    private val activity: androidx.appcompat.app.AlertDialog?,
    private val showLoading: Boolean,
    private val loadingController: LoadingController,
    private val suppressError: Boolean,
    private val showError: Boolean,
    private val fragment: PlaymatePageFragment
) : Observer<DataHolder<Map<String, PlatformResult>>> {

    override fun onChanged(dataHolder: DataHolder<Map<String, PlatformResult>>) {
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

                // A null map is skipped, and setPlatformResults is not called.
                if (data != null) {
                    fragment.viewModel.setPlatformResults(data)
                }
            }

            else -> {
            }
        }
    }
}
