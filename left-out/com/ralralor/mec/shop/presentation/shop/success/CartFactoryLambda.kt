/*
 * Singleton function object that returns a new ShopCart each time it is invoked.
 */
package com.ralralor.mec.shop.presentation.shop.success

import shop.ShopCart

internal object CartFactoryLambda : () -> ShopCart {
    override fun invoke(): ShopCart =
        ShopCart()
}
