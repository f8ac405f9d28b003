/*
 * Acts as a (Boolean) -> Unit callback that forwards each value to the presenter's
 * onSwitchChanged.
 */
package com.ralralor.mec.shop.presentation.product.cart

internal class CartFlagSetterOne(private val fragment: ShoppingCartFragment) : Function1<Boolean, Unit> {
    private fun apply(value: Boolean) = fragment.presenter.onSwitchChanged(value)
    override fun invoke(value: Boolean) = apply(value)
}
