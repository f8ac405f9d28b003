/*
 * Handles the cart's DataHolder stream for the PC builder screen. Loading and errors drive the
 * indicators and callback in the same way as the other observers here. A success shows the cart
 * item count on the cart badge and sets the fragment's isIncompatibleItems flag, which
 * AddToCartObserver reads when it chooses which prompt follows an add.
 */
package com.ralralor.mec.shop.presentation.pcBuilder

import android.view.Menu
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import badge.MenuBadgeUtils
import com.ralralor.core.domain.model.shop.cart.ShoppingCartItem
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.setProgressVisibility
import com.ralralor.core.presentation.view.menuitem.BadgeMenuItem
import loading.LoadingCallback

class CartItemsObserver(
    private val view: View?,
    private val progress: AlertDialog?,
    private val isLoadingEnabled: Boolean,
    private val callback: LoadingCallback,
    private val ignoreError: Boolean,
    private val isErrorEnabled: Boolean,
    private val fragment: PcBuilderCustomizationFragment
) : Observer<DataHolder<out ShoppingCartItem?>> {
    override fun onChanged(dataHolder: DataHolder<out ShoppingCartItem?>) {
        // The optional view and progress dialog are shown only during Loading and are hidden for
        // both Fail and Success.
        if (view != null) {
            view.setLoadingVisibility(dataHolder is DataHolder.Loading)
        }
        if (progress != null) {
            progress.setProgressVisibility(dataHolder is DataHolder.Loading)
        }
        if (dataHolder is DataHolder.Loading) {
            if (isLoadingEnabled) {
                callback.showLoading()
            }
            dataHolder.data
        } else if (dataHolder is DataHolder.Fail) {
            if (isLoadingEnabled) {
                callback.hideLoading()
            }
            // Errors reach the callback only when ignoreError is false and isErrorEnabled is true.
            // Hiding the loading indicator depends only on isLoadingEnabled.
            if (!ignoreError && isErrorEnabled) {
                callback.onError(dataHolder.e)
            }
            dataHolder.e
        } else if (dataHolder is DataHolder.Success) {
            if (isLoadingEnabled) {
                callback.hideLoading()
            }
            val data: ShoppingCartItem? = dataHolder.data
            if (data != null) {
                // The badge is updated only when the item, its itemsQty, the fragment's menu and
                // the cart badge item all exist.
                val itemsQty: Int? = data.itemsQty
                if (itemsQty != null) {
                    val dataInt: Int = itemsQty
                    val menu: Menu? = fragment.menu
                    if (menu != null) {
                        val menuItem: BadgeMenuItem? = MenuBadgeUtils.findCartBadgeItem(menu)
                        if (menuItem != null) {
                            // Each success binds the badge click to a new CartRefreshAction,
                            // replacing the earlier listener.
                            menuItem.onItemClickListener = CartRefreshAction(fragment)
                            menuItem.setItemQuantity(dataInt)
                        }
                    }
                }
            }
            // Each shopping item's sku is compared with the view model's selected SKU as it stands
            // during this update.
            for (shoppingItem in data?.shoppingItems!!) {
                val isIncompatible: Boolean = shoppingItem?.sku?.let { skuStr ->
                    skuStr == fragment.getViewModel().selectedSku.value
                }!!

                // A match sets the flag and returns at once, so later items cannot clear it. With
                // no match the flag ends false, and an empty list leaves it unchanged. Example:
                // skus [A, B] with B selected gives false after A, then true on B.
                if (isIncompatible) {
                    fragment.isIncompatibleItems = true
                    return
                } else {
                    fragment.isIncompatibleItems = false
                }
            }
        }
    }
}
