/*
 * Drives ProductDetailFragment through each add-to-cart state while toggling the shared loading
 * indicators. Loading forwards the add-to-cart button, and Fail hands the error to callSuperAction
 * and restores the in-stock state. Success restores that state, then chooses between
 * recommendations, an empty state and checkout.
 */
package com.ralralor.mec.shop.presentation.product.detail

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.shop.AddToCartResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.setLoading
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import loading.LoadingCallback

class AddToCartObserver(
        private val view: View?,
        private val activity: AlertDialog?,
        private val callbackNotifiable: Boolean,
        private val callback: LoadingCallback,
        private val callbackHandleUserLoggedIn: Boolean,
        private val applyHiding: Boolean,
        private val fragment: ProductDetailFragment,
        fragment1: ProductDetailFragment,
        fragment2: ProductDetailFragment
) : Observer<DataHolder<List<AddToCartResponse>>> {
    override fun onChanged(dataHolder: DataHolder<List<AddToCartResponse>>) {
        // One boolean drives both indicators, so any Fail or Success turns them off again.
        view?.setLoadingVisibility(dataHolder is DataHolder.Loading)
        activity?.let { it.setLoading(dataHolder is DataHolder.Loading) }
        when (dataHolder) {
            is DataHolder.Loading -> {
                if (callbackNotifiable) callback.showLoading()
                dataHolder.data?.let {
                }
                fragment.forwardAddToCartButton()
            }
            is DataHolder.Fail -> {
                if (callbackNotifiable) callback.hideLoading()
                // The error reaches the callback only when callbackHandleUserLoggedIn is false and
                // applyHiding is true, but callSuperAction receives it either way.
                if (!callbackHandleUserLoggedIn && applyHiding) callback.showError(dataHolder.e)
                fragment.callSuperAction(dataHolder.e)
                fragment.forwardInStockState()
            }
            is DataHolder.Success -> {
                if (callbackNotifiable) callback.hideLoading()
                dataHolder.data?.let {
                }
                fragment.forwardInStockState()
                // There are three outcomes. A null from isBuyNowFlow() falls through the elvis to
                // requestRecommendations(). A false picks requestEmptyState() when
                // showRecommendations is set and requestRecommendations() otherwise. A true opens
                // checkout. For example, false with showRecommendations true shows the empty
                // state.
                fragment.viewModel.isBuyNowFlow()?.also { requestingRecommendations ->
                    if (!requestingRecommendations) {
                        if (fragment.showRecommendations) {
                            fragment.requestEmptyState()
                        } else {
                            fragment.requestRecommendations()
                        }
                    } else {
                        // Checkout and buy-now tracking happen only once isVirtualProduct() holds
                        // a value; when it is null, nothing opens here.
                        fragment.viewModel.isVirtualProduct().value?.let { isVirtual ->
                            fragment.navigator.openCheckout(isVirtual, false)
                            fragment.analyticsTracker.trackBuyNow(fragment.viewModel.product().value)
                        }
                    }
                } ?: fragment.requestRecommendations()
                fragment.viewModel.onAddToCartHandled()
                // Cart recommendations are forwarded only for a loaded product whose
                // isRecommendedProductAvailable() is true.
                fragment.viewModel.product().value?.let { currentProduct ->
                    if (currentProduct.isRecommendedProductAvailable()) {
                        fragment.forwardCartRecommendations(fragment.viewModel.recommendationId().value)
                    }
                }
            }
        }


    }
}
