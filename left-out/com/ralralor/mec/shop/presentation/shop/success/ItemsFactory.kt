/*
 * Singleton function object that constructs a new OrderCounter whenever it is invoked.
 */
package com.ralralor.mec.shop.presentation.shop.success

import shop.OrderCounter

internal object ItemsFactory : () -> OrderCounter {
    override fun invoke(): OrderCounter =
        OrderCounter()
}
