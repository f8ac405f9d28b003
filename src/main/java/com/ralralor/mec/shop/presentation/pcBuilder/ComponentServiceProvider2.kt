package com.ralralor.mec.shop.presentation.pcBuilder

import android.content.ComponentCallbacks
import services.ShopService

class ComponentServiceProvider2(
    private val callbacks: ComponentCallbacks,
    private val qualifier: xt.a_2?,
    private val parameters: (() -> Any?)?,
) : () -> Any {
    /**
     * Each invoke repeats the lookup, this time for ShopService, with qualifier and parameters as
     * given.
     */
    override fun invoke(): Any = gt.a_2.a(callbacks).g(ShopService::class, qualifier, parameters)
}
