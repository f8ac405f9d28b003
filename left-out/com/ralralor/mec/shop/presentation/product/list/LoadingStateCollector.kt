/*
 * Applies a ViewState from the product list to the screen: loading visibility on the view, show
 * and hide loading and error callbacks, and delivery of loaded products to the fragment. The
 * loading callbacks fire only when notifyLoading is set, and errors are reported unless
 * suppressError is set.
 */
package com.ralralor.mec.shop.presentation.product.list

import android.view.View
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import loading.LoadingCallback
import productlist.ProductListState
import viewstate.ViewState

class LoadingStateCollector(
    private val view: View?,
    private val notifyLoading: Boolean,
    private val callback: LoadingCallback,
    private val suppressError: Boolean,
    private val fragment: ProductListFragment,
) {
    suspend fun handleState(state: ViewState) {
        view?.setLoadingVisibility(state is ViewState.Loading)
        when (state) {
            is ViewState.Loading -> {
                if (notifyLoading) callback.showLoading()
            }

            is ViewState.Error -> {
                if (notifyLoading) callback.hideLoading()
                if (!suppressError) {
                    callback.onError(state.error)
                }
            }

            is ViewState.Success -> {
                if (notifyLoading) callback.hideLoading()
            }

            else -> {}
        }

        // Every state passed in must also be a ProductListState for the cast to succeed. Loaded
        // states reach the fragment after the callbacks above have run.
        val productState = state as ProductListState
        if (productState is ProductListState.Loaded) {
            fragment.onProductsLoaded(productState.products)
        }
    }
}
