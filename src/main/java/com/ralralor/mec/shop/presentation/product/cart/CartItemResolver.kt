/*
 * Widens selected cart item ids to include their paired items, then passes the final list to the
 * fragment's adapter and the fragment and runs the optional callback. Pairs are found through the
 * view model's bundle maps when the item's sku has entries there, otherwise by sku prefix, and
 * those entries are then removed.
 */
package com.ralralor.mec.shop.presentation.product.cart

import android.os.Handler
import com.ralralor.core.domain.model.shop.cart.ShoppingItem

/** Selects the given cart items together with their paired items. */
class CartItemResolver(private val cartItemIds : List<String>,
                       private val fragment : ShoppingCartFragment,
                       private val onComplete : (() -> Unit)? ):  Function0<Unit>{
    override fun invoke() {
        addCartItems()
    }

    fun addCartItems() {
        val list = cartItemIds.toMutableList()
        // Walks a copy, so ids appended for pairs are not expanded again, yet the not-yet-selected
        // check below does see them.
        list.toList().forEach { id ->
            val currItem = fragment.cartForAnalytics.shoppingItems?.find { item ->
                item?.itemId?.equals(id, true) == true
            }
            currItem?.product?.pairSku?.forEach { pairSku ->
                (fragment.cartForAnalytics).shoppingItems?.find { findItem ->
                    val oldRelatedSkus = fragment.cartViewModel.getSkuBundleIds()?.get(currItem.sku ?: "")
                    // With bundle ids, a candidate matches if its sku equals, ignoring case, any
                    // sku listed under those bundles and it is not yet selected.
                    if (!oldRelatedSkus.isNullOrEmpty()) {
                        // the first related sku item that matches decides the match
                        var matched = false
                        for (oldRelatedSku in oldRelatedSkus) {
                            val relatedSkus = fragment.cartViewModel.getBundleSkus()?.get(oldRelatedSku) ?: continue
                            for (relatedSku in relatedSkus) {
                                matched = findItem != null
                                        && findItem.sku?.equals(relatedSku, true) == true
                                        && findItem.itemId !in list
                                if (matched) break
                            }
                            if (matched) break
                        }
                        matched
                    } else {
                        // Without bundle ids, any item whose sku starts with the pair sku matches,
                        // even one already selected.
                        findItem?.sku?.startsWith(pairSku) == true
                    }
                }
                    ?.also { pairItem ->
                        if (currItem.qty!!<pairItem.qty!!){
                            // When the current quantity is below the pair's, the pair is not
                            // selected; one refresh is posted per unit, 1000 ms later, e.g.
                            // quantities 2 and 3 post two refreshes.
                            repeat(currItem.qty!!){
                                Handler().postDelayed({ updateCartItem(fragment, pairItem)},1000)
                            }
                        } else {
                            list.add(pairItem.itemId!!)
                        }
                    }
            }
            // Runs even when no pair was found, so later ids no longer see this sku's bundles.
            fragment.cartViewModel.getSkuBundleIds()?.let { oldRelatedSkus ->
                oldRelatedSkus[currItem?.sku]?.forEach { oldRelatedSku ->
                    fragment.cartViewModel.setBundleSkus(
                        fragment.cartViewModel.getBundleSkus()?.minus(oldRelatedSku)?.toMutableMap() ?: mutableMapOf())
                }
                fragment.cartViewModel.setSkuBundleIds(oldRelatedSkus.minus(currItem?.sku ?: "").toMutableMap())
            }
        }
        fragment.cartAdapter.updateSelectedItems(list)
        fragment.selectItems(list)
        onComplete?.invoke()
    }

    private fun updateCartItem(cartFragment:ShoppingCartFragment, item:ShoppingItem) {
        cartFragment.refreshCartItem(false, item)
    }
}
