/*
 * Handles the load states of a request that removes a recommended product. Loading and Fail behave
 * like the other cart observers. Success re-initializes the fragment's views, drops the
 * recommended adapter item whose SKU matches the fragment's removedSku, and then fires the
 * optional cart-updated callback. The fragment must set removedSku before this Success arrives.
 */
package com.ralralor.mec.shop.presentation.home.cart

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import loading.LoadingCallback
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.setLoading as setProgressVisibility

class RecommendedProductRemovalObserver(
    private val view: View?,
    private val progress: AlertDialog?,
    private val notifyLoading: Boolean,
    private val loadingCallback: LoadingCallback,
    private val isSilent: Boolean,
    private val notifyError: Boolean,
    private val fragment: CartRecommendationFragment,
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

                fragment.onViewInitialized()
                // Only the first matching item is handled; if none matches, the adapter is
                // untouched and removedSku stays set.
                fragment.recommendedAdapter.items.find { it.sku == fragment.removedSku }?.let {
                    with(fragment.recommendedAdapter) {
                        // The flag is cleared before the item leaves the adapter, and removedSku
                        // is reset afterwards so a later Success cannot remove another item.
                        it.addedAsRecommendedProduct = false
                        removeItem(it)
                        fragment.removedSku = null
                    }
                }

                fragment.onCartUpdated?.invoke()
            }
        }
    }
}
