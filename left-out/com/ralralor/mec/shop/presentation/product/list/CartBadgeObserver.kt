/*
 * Observes cart data wrapped in DataHolder and reflects it on the product list screen. It drives a
 * loading indicator on the view and dialog, fires loading and error callbacks, and updates the
 * cart badge in the fragment's toolbar menu. Each onChanged call sets both indicators first, then
 * branches on Loading, Fail or Success. Any other value, including null, only clears the
 * indicators.
 */
package com.ralralor.mec.shop.presentation.product.list

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.shop.cart.ShoppingCartItem
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.setLoading
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import loading.LoadingCallback
import menu.findCartBadge

internal class CartBadgeObserver(
    private val view: View?,
    private val dialog: AlertDialog?,
    private val notifyLoading: Boolean,
    private val callback: LoadingCallback,
    private val suppressError: Boolean,
    private val reportErrors: Boolean,
    private val fragment: ProductListFragment,
) : Observer<DataHolder<out ShoppingCartItem?>?> {
    override fun onChanged(data: DataHolder<out ShoppingCartItem?>?) {
        // Both indicators follow the same test, so a Fail, Success or null value hides them even
        // when notifyLoading is false.
        view?.setLoadingVisibility(data is DataHolder.Loading)
        dialog?.setLoading(data is DataHolder.Loading)

        when (data) {
            is DataHolder.Loading -> {
                if (notifyLoading) {
                    callback.showLoading()
                }
                data.data?.let { _ -> }
            }

            is DataHolder.Fail -> {
                if (notifyLoading) {
                    callback.hideLoading()
                }
                // Errors reach the callback only when suppressError is false and reportErrors is
                // true; either flag alone silences them.
                if (!suppressError && reportErrors) {
                    callback.onError(data.e)
                }
                data.e?.let { _ -> }
            }

            is DataHolder.Success -> {
                if (notifyLoading) {
                    callback.hideLoading()
                }
                // The item quantity is converted with toInt(). A null result, a missing toolbar
                // menu or no cart badge leaves the badge unchanged. Otherwise its click is rebound
                // to RefreshProductsAction on every update.
                val itemsQty = data.data?.itemsQty?.toInt()
                itemsQty?.let {
                    fragment.toolbarMenu
                        ?.findCartBadge()
                        ?.let { badge ->
                            badge.setOnItemClickListener(RefreshProductsAction(fragment))
                            badge.setItemQuantity(it)
                        }
                }
            }

            else -> {}
        }
    }
}
