/*
 * Reacts to each state of a Boolean result. While it loads, the optional view and dialog get a
 * loading flag of true and the callback may show loading. On failure or success, loading is hidden
 * and failures are reported only when not suppressed. Success refreshes the view model state,
 * marks the fragment's view initialized and then picks enabled or disabled handling.
 */
package com.ralralor.mec.shop.presentation.pcBuilder

import android.view.View
import androidx.appcompat.app.b_2
import androidx.lifecycle.Observer
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.setProgressVisibility
import loading.LoadingCallback

class BooleanStateObserver(
    private val view: View?,
    private val dialog: b_2?,
    private val withLoading: Boolean,
    private val callback: LoadingCallback,
    private val suppressError: Boolean,
    private val reportError: Boolean,
    private val fragment: PcBuilderLandingPageFragment,
) : Observer<DataHolder<out Boolean>?> {
    override fun onChanged(holder: DataHolder<out Boolean>?) {
        // A null holder counts as not loading, so the indicators are turned off and the when
        // reaches else.
        view?.setLoadingVisibility(
            holder is DataHolder.Loading,
        )

        dialog?.setProgressVisibility(
            holder is DataHolder.Loading,
        )

        when (holder) {
            is DataHolder.Loading -> if (withLoading) callback.showLoading()
            is DataHolder.Fail -> {
                if (withLoading) callback.hideLoading()
                if (!suppressError && reportError) callback.onError(holder.e)
            }
            is DataHolder.Success -> {
                if (withLoading) callback.hideLoading()
                val data = holder.data

                fragment.viewModel.refreshState()

                fragment.onViewInitialized()

                // Only true enables; false and a null payload both go to handleDisabled.
                if (data == true) {
                    fragment.handleEnabled()
                } else {
                    fragment.handleDisabled()
                }
            }
            else -> Unit
        }
    }
}
