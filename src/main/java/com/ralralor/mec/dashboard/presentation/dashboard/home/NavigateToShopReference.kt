/*
 * Adapts a HomeFragment into a no-argument function that calls navigateToShop on each invocation.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.home

internal class NavigateToShopReference(private val receiver: HomeFragment): () -> Unit {
    fun navigateToShop2() = receiver.navigateToShop()

    override fun invoke() = receiver.navigateToShop()
}
