/*
 * Adapts a HomeFragment into a function taking a Product paired with a String, forwarding each
 * pair unchanged to addToCart.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.home

import com.ralralor.core.domain.model.shop.Product

internal class AddToCartReference(private val receiver: HomeFragment): (Pair<Product, String>) -> Unit {
    fun addToCart2(productPair: Pair<Product, String>) = receiver.addToCart(productPair)

    override fun invoke(productPair: Pair<Product, String>) = receiver.addToCart(productPair)
}
