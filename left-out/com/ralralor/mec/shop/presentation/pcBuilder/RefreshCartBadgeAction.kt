/*
 * Click action for the cart items badge; the navigator refreshes it.
 */
package com.ralralor.mec.shop.presentation.pcBuilder

class RefreshCartBadgeAction(private val fragment: PcBuilderLandingPageFragment) : () -> Unit {
    override fun invoke() {
        fragment.navigator.refreshCartBadge()
    }
}
