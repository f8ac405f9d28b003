/*
 * Handles each state of an add-to-cart request for a CartRecommendationFragment. Loading shows
 * progress on the optional view and dialog and, when enabled, through the LoadingCallback. Fail
 * hides that progress, may report the error and reloads the selected product by SKU. Success hides
 * the progress, re-runs the fragment's view setup and success callback, then flags the selected
 * product as added from recommendations and pushes it to the cart view model; all product state
 * lives in the fragment's view models.
 */
package com.ralralor.mec.shop.presentation.home.cart

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.shop.AddToCartResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.setLoading as setProgressVisibility
import loading.LoadingCallback

class AddToCartObserver(
    private val view: View?,
    private val activity: AlertDialog?,
    private val showLoadingIndicator: Boolean,
    private val loadingCallback: LoadingCallback,
    private val errorHandled: Boolean,
    private val showError: Boolean,
    private val fragment: CartRecommendationFragment,
    unused: CartRecommendationFragment
) : Observer<DataHolder<List<AddToCartResponse>>> {
    override fun onChanged(addToCartResponse: DataHolder<List<AddToCartResponse>>) {
        // Both progress toggles get true only for Loading, so a Fail or Success clears them before
        // its branch runs.
        view?.setLoadingVisibility(addToCartResponse is DataHolder.Loading)
        activity?.setProgressVisibility(addToCartResponse is DataHolder.Loading)
        if (addToCartResponse is DataHolder.Loading) {
            if (showLoadingIndicator) {
                loadingCallback.showLoading()
            }
        } else if (addToCartResponse is DataHolder.Fail) {
            if (showLoadingIndicator) {
                loadingCallback.hideLoading()
            }
            // The error reaches the callback only when errorHandled is false and showError is
            // true; any other pairing stays silent.
            if (!errorHandled && showError) {
                loadingCallback.onError(addToCartResponse.e)
            }
            // Without a selected product or SKU, nothing is reloaded.
            fragment.productViewModel.selectedProduct?.sku?.let { sku ->
                fragment.loadProductBySku(sku)
            }
        } else if (addToCartResponse is DataHolder.Success) {
            if (showLoadingIndicator) {
                loadingCallback.hideLoading()
            }
            fragment.onViewInitialized()
            fragment.onSuccessCallback?.invoke()
            val selectedProduct = fragment.productViewModel.selectedProduct
            selectedProduct?.let {
                // The flag is set on the object before updateProduct, so the cart view model and
                // onRecommendedProductAdded both receive it already marked.
                it.addedAsRecommendedProduct = true
                fragment.cartViewModel.updateProduct(it)
                fragment.onRecommendedProductAdded(it)
            }
        }
    }
}
