/*
 * Mirrors the add-to-cart request state onto the product list screen. Loading is shown on the
 * optional view and dialog, and on the callback if useLoadingCallback is set. Success hands the
 * first response's cart id to the fragment, refreshes the badge and notifies the view model.
 * Failure hides the loader and may report the error.
 */
package com.ralralor.mec.shop.presentation.product.list

import aj.LoadingCallback
import android.view.View
import androidx.appcompat.app.b_2
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.shop.AddToCartResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.setProgressVisibility

class AddToCartObserver(
    private val loadingView: View?,
    private val dialog: b_2?,
    private val useLoadingCallback: Boolean,
    private val callback: LoadingCallback,
    private val suppressError: Boolean,
    private val showError: Boolean,
    private val fragment: ProductListFragment
) : Observer<DataHolder<List<AddToCartResponse>>> {

    override fun onChanged(state: DataHolder<List<AddToCartResponse>>) {
        loadingView?.setLoadingVisibility(state is DataHolder.Loading)
        dialog?.setProgressVisibility(state is DataHolder.Loading)
        when (state) {
            is DataHolder.Loading -> if (useLoadingCallback) callback.showLoading()
            is DataHolder.Success -> {
                if (useLoadingCallback) callback.hideLoading()
                val result = state.data
                // An empty or null response list gives a null cart id, which is still passed to
                // onAddedToCart.
                val cartId = result?.firstOrNull()?.cartId
                fragment.onAddedToCart(cartId)
                fragment.updateCartBadge()
                fragment.viewModel.onCartUpdated()
            }
            is DataHolder.Fail -> {
                if (useLoadingCallback) callback.hideLoading()
                // The error reaches the callback only when suppressError is false and showError is
                // true. For example, suppressError=true hides it even when showError is true.
                if (!suppressError && showError) callback.onError(state.e)
            }
        }
    }
}
