/*
 * Adapts a HomeFragment into a function from a Product and String pair to the Boolean that
 * navigateToPDP returns.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.home

import com.ralralor.core.domain.model.shop.Product

internal class NavigateToPdpReference(private val receiver: HomeFragment): (Pair<Product, String>) -> Boolean {
    override fun invoke(productNremovedUrl: Pair<Product, String>): Boolean =
            receiver.navigateToPDP(productNremovedUrl)
}
