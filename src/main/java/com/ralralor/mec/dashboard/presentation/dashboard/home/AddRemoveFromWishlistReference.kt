/*
 * Adapts a HomeFragment into a (Product?) -> Unit function whose calls, including null products,
 * go straight to addRemoveFromWishlist.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.home

import com.ralralor.core.domain.model.shop.Product

internal class AddRemoveFromWishlistReference(private val receiver: HomeFragment): (Product?) -> Unit {
    fun addRemoveFromWishlist2(product: Product?) = receiver.addRemoveFromWishlist(product)

    override fun invoke(product: Product?) = receiver.addRemoveFromWishlist(product)
}
