/*
 * Observes the shopping cart as DataHolder<ShoppingCartItem>. On Success it sets the cart items
 * badge from itemsQty and works out whether the product selected in the fragment's pcBuilderState
 * is in the cart, storing the answer in isProductInCart. Loading and Fail drive the indicators and
 * error reporting as in the sibling observers.
 */
package com.ralralor.mec.shop.presentation.pcBuilder

import base.LoadingCallback
import androidx.appcompat.app.b_2
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.shop.cart.ShoppingCartItem
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.setLoading
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import menubadge.cartItemsBadge
import android.view.View

class CartItemObserver(
    private val view: View?,
    private val loadingHost: b_2?,
    private val showLoadingState: Boolean,
    private val loadingCallback: LoadingCallback,
    private val silent: Boolean,
    private val reportErrors: Boolean,
    private val fragment: PcBuilderLandingPageFragment
) : Observer<DataHolder<ShoppingCartItem>?> {
    override fun onChanged(holder: DataHolder<ShoppingCartItem>?) {
        view?.setLoadingVisibility(holder is DataHolder.Loading)
        loadingHost?.setLoading(holder is DataHolder.Loading)
        with(holder){
            when(holder){

                is DataHolder.Loading -> {
                    if(showLoadingState) loadingCallback.showLoading()
                    holder.data?.apply{ }
                }

                is DataHolder.Fail -> {
                    if(showLoadingState) loadingCallback.hideLoading()
                    if(silent || reportErrors.not()) return
                    holder.e.apply { loadingCallback.onError(this) }
                }

                is DataHolder.Success -> {
                    if(showLoadingState) loadingCallback.hideLoading()
                    holder.data?.let {
                        // A null itemsQty leaves the badge as it is; when set, the badge's click
                        // runs RefreshCartBadgeAction.
                        val cartQuantity: Int? = it.itemsQty
                        if (cartQuantity != null) {
                            fragment.menu?.cartItemsBadge()?.apply {
                                onItemClickListener = RefreshCartBadgeAction(fragment)
                                setQuantity(cartQuantity)
                            }
                        }
                    }
                    holder.data?.shoppingItems!!.let { items ->
                        items.forEach {
                            val isCurrentItem = it?.sku?.equals(fragment.pcBuilderState.selectedProduct.sku)!!
                            // On the first SKU match the flag becomes true and return exits
                            // onChanged entirely, not just this lambda, because forEach and let
                            // are inline. Items before a match set it false, so for SKUs [A, B]
                            // with B selected the flag goes false, then true; an empty list leaves
                            // it unchanged.
                            if(isCurrentItem){
                                fragment.isProductInCart = true
                                return
                            }else{
                                fragment.isProductInCart = false
                            }
                        }
                    }
                }
            }
        }
    }
}
