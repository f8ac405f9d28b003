/*
 * Singleton function object that returns a fresh CartRepository on each invoke call.
 */
package com.ralralor.mec.shop.presentation.shop.success

import cart.CartRepository

internal object CartFactory : () -> CartRepository {
    override fun invoke(): CartRepository =
        CartRepository()
}
