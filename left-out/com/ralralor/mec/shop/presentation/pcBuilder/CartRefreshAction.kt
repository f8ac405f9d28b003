/*
 * Lets a cart badge click ask the navigator to refresh the cart.
 */
package com.ralralor.mec.shop.presentation.pcBuilder

class CartRefreshAction(private val fragment: PcBuilderCustomizationFragment) : () -> Unit {
    override fun invoke() {
        fragment.getNavigator().refreshCart()
    }
}
