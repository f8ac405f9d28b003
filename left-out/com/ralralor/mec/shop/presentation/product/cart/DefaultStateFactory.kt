/*
 * Produces a new default CartState on every invoke.
 */
package com.ralralor.mec.shop.presentation.product.cart

import state.CartState

object DefaultStateFactory : () -> CartState {
    override fun invoke(): CartState = CartState()
}
