/*
 * Handles the load states of a recommendation refresh. Loading and Fail drive the progress
 * indicators, the loading callback and error reporting. Success ignores its Boolean payload,
 * re-runs the fragment's view initialization and then notifies the optional cart-updated callback.
 */
package com.ralralor.mec.shop.presentation.home.cart

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import loading.LoadingCallback
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.setLoading as setProgressVisibility

class RecommendationRefreshObserver(
    private val view: View?,
    private val progress: AlertDialog?,
    private val notifyLoading: Boolean,
    private val loadingCallback: LoadingCallback,
    private val isSilent: Boolean,
    private val notifyError: Boolean,
    private val fragment: CartRecommendationFragment
) : Observer<DataHolder<Boolean?>> {
    override fun onChanged(holder: DataHolder<Boolean?>) {
        // Only Loading passes true, so any other state clears both indicators.
        view?.setLoadingVisibility(holder is DataHolder.Loading)
        progress?.setProgressVisibility(holder is DataHolder.Loading)
        when (holder) {
            is DataHolder.Loading -> {
                if (notifyLoading)
                    loadingCallback.showLoading()
            }

            is DataHolder.Fail -> {
                if (notifyLoading)
                    loadingCallback.hideLoading()

                // A failure is reported only when the observer is not silent and error reporting
                // is on.
                if (isSilent.not() && notifyError)
                    loadingCallback.onError(holder.e)
            }

            is DataHolder.Success -> {
                if (notifyLoading)
                    loadingCallback.hideLoading()

                holder.data

                // Initialization runs before the callback, so listeners see the refreshed views.
                fragment.onViewInitialized()
                fragment.onCartUpdated?.invoke()
            }
        }
    }
}
