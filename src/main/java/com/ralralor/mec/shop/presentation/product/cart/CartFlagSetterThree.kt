/*
 * Forwards each boolean to the presenter's onToggleChanged as a callback.
 */
package com.ralralor.mec.shop.presentation.product.cart

internal class CartFlagSetterThree(private val fragment: ShoppingCartFragment) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) = fragment.presenter.onToggleChanged(value)
}
