/*
 * Updates the cart badge from a ShoppingCartItem and decides whether the fragment should show
 * recommendations. Loading and Fail drive only the indicators and the error callback. Success sets
 * the badge count, attaches a listener that calls presenterLoad on click, and scans the cart items
 * for the product's SKU.
 */
package com.ralralor.mec.shop.presentation.product.detail

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.shop.cart.ShoppingCartItem
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.setLoading
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import loading.LoadingCallback
import menubadge.getCartMenuItem
import menubadge.setOnItemClickListener

class ShoppingCartObserver(
        private val view: View?,
        private val activity: AlertDialog?,
        private val callbackNotifiable: Boolean,
        private val callback: LoadingCallback,
        private val callbackHandleUserLoggedIn: Boolean,
        private val applyHiding: Boolean,
        private val fragment: ProductDetailFragment
) : Observer<DataHolder<ShoppingCartItem>> {
    override fun onChanged(dataHolder: DataHolder<ShoppingCartItem>) {
        view?.setLoadingVisibility(dataHolder is DataHolder.Loading)
        activity?.let { it.setLoading(dataHolder is DataHolder.Loading) }
        when (dataHolder) {
            is DataHolder.Loading -> {
                if (callbackNotifiable) callback.showLoading()
                dataHolder.data?.let {
                }
            }
            is DataHolder.Fail -> {
                if (callbackNotifiable) callback.hideLoading()
                // The error is reported only when callbackHandleUserLoggedIn is false and
                // applyHiding is true.
                if (!callbackHandleUserLoggedIn && applyHiding) callback.showError(dataHolder.e)
            }
            is DataHolder.Success -> {
                if (callbackNotifiable) callback.hideLoading()
                // A null itemsQty, optionsMenu or cart menu item skips the badge update and leaves
                // cartBadgeCount unchanged.
                dataHolder.data?.itemsQty?.let { cartCount ->
                    fragment.optionsMenu?.getCartMenuItem()?.let { cartItem ->
                        cartItem.setOnItemClickListener { fragment.presenterLoad() }
                        cartItem.setItemQuantity(cartCount)
                        fragment.cartBadgeCount = cartCount
                    }
                }
                val shoppingItems = dataHolder.data?.shoppingItems!!
                // showRecommendations becomes true as soon as an item's sku equals
                // productSku().value, and false when a scanned item does not match. With cart [A,
                // B] and SKU B it ends true, with [A] alone it ends false, and an empty list
                // leaves it unchanged.
                for (shoppingItem in shoppingItems) {
                    if (shoppingItem?.sku?.equals(fragment.viewModel.productSku().value)!!) {
                        fragment.showRecommendations = true
                        return
                    }
                    fragment.showRecommendations = false
                }
            }
        }
    }
}
