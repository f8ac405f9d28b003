/*
 * Takes a selection of cart items and works out which paired products go with them, then hands the
 * result to the fragment. For each selected id it finds the item in the fragment's analytics cart
 * and looks for a pair, either through the presenter's pack maps or by a sku substring. It then
 * either schedules re-adds of that pair or queues the pair for removal as well. Finally it prunes
 * that item's pack entries before the combined id list reaches the cart updater.
 */
package com.ralralor.mec.shop.presentation.product.cart

import android.os.Handler
import com.ralralor.core.domain.model.shop.cart.ShoppingItem

internal class CartSyncAction(
    private val selectedIds: List<String>,
    private val fragment: ShoppingCartFragment,
    private val skus: List<String>,
    private val onDone: (() -> Unit)?
) : () -> Unit {
    override fun invoke() = processCart()

    private fun processCart() {
        // The copy keeps the caller's selection untouched when paired ids are appended below.
        val idsToRemove = mutableListOf(*selectedIds.toTypedArray())
        // Iterate a snapshot, since paired item ids are appended to idsToRemove inside the loop
        for (cartItemId in idsToRemove.toList()) {
            // Ids are compared ignoring case. An id with no matching item skips pairing but still
            // reaches the pack pruning further down.
            val cartItemRef = fragment.cartForAnalytics.shoppingItems?.firstOrNull {
                it?.itemId?.equals(cartItemId, true) == true
            }
            if (cartItemRef != null) {
                cartItemRef.product?.pairSku?.forEach { pairedSku ->
                    val match = fragment.cartForAnalytics.shoppingItems?.firstOrNull { shoppingItem ->
                        val packIds = fragment.presenter.getSkuPackIds()?.get(cartItemRef.sku ?: "")
                        // Pack ids are read fresh from the presenter for every candidate and keyed
                        // by the selected item's sku, or by an empty key when it has none. Pruning
                        // from earlier ids therefore changes later matches.
                        if (!packIds.isNullOrEmpty()) {
                            // Any pack with known skus that holds the item decides the match
                            var found = false
                            for (packId in packIds) {
                                val packSkus = fragment.presenter.getPackSkus()?.get(packId)
                                // found is overwritten for each sku and only breaks the inner loop
                                // once true. After that, the remaining packs are skipped by this
                                // guard.
                                if (packSkus != null && !found) {
                                    for (packSku in packSkus) {
                                        found = shoppingItem != null &&
                                            shoppingItem.sku?.equals(packSku, true) == true &&
                                            !idsToRemove.contains(shoppingItem.itemId)
                                        if (found) break
                                    }
                                }
                            }
                            found
                        } else {
                            // Without pack data, pairing is a case-sensitive substring test, and
                            // items already queued for removal are not excluded here.
                            shoppingItem?.sku?.contains(pairedSku) == true
                        }
                    }
                    if (match != null) {
                        // Both quantities must be non-null or !! throws. If the selected item has
                        // fewer units than its pair, the pair is not removed; instead addItem is
                        // scheduled once per unit of the selected item.
                        if (cartItemRef.qty!! < match.qty!!) {
                            val repeatCount = cartItemRef.qty!!
                            for (index in 0 until repeatCount) {
                                // Handler() binds to the calling thread's Looper. All posts share
                                // the same 1000 ms delay, so with qty 2 both adds run about one
                                // second later rather than a second apart.
                                Handler().postDelayed({
                                    addItemToCart(fragment, match)
                                }, 1000L)
                            }
                        } else {
                            // Ids appended here are removed with the rest but get no pairing or
                            // pruning of their own.
                            idsToRemove.add(match.itemId!!)
                        }
                    }
                }
            }
            // Pruning happens after pairing. Example: sku A maps to packs p1 and p2, and pack skus
            // hold p1, p2 and p3; afterwards only p3 remains and A's entry is gone.
            val screengroup = cartItemRef?.sku ?: ""
            val skuPackIds = fragment.presenter.getSkuPackIds()
            if (skuPackIds != null) {
                skuPackIds[cartItemRef?.sku]?.forEach { packId ->
                    val packSkus = fragment.presenter.getPackSkus()
                    // The pack-sku map is re-read on every pass, so each removal builds on the
                    // previous one.
                    val skuMap = packSkus?.minus(packId)?.toMutableMap() ?: mutableMapOf()
                    fragment.presenter.setPackSkus(skuMap)
                }
                fragment.presenter.setSkuPackIds((skuPackIds - screengroup).toMutableMap())
            }
        }
        // This runs once, after the loop, with the selection plus any queued pairs; onDone is
        // called last.
        fragment.cartUpdater.removeItems(idsToRemove, skus)
        fragment.refreshSelection(skus)
        fragment.applySelectedItems(idsToRemove)
        onDone?.invoke()
    }

    companion object {
        private fun addItemToCart(fragment: ShoppingCartFragment, shoppingItem: ShoppingItem) {
            fragment.addItem(false, shoppingItem)
        }
    }
}
