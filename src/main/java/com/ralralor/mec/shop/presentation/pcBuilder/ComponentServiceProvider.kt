package com.ralralor.mec.shop.presentation.pcBuilder

import android.content.ComponentCallbacks
import share.ShareIntentFactory

/**
 * Each invoke repeats the lookup for ShareIntentFactory, passing qualifier and parameters as
 * given.
 */
class ComponentServiceProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: xt.a_2?,
    private val parameters: (() -> Any?)?,
) : () -> Any {
    override fun invoke(): Any = gt.a_2.a(callbacks).g(ShareIntentFactory::class, qualifier, parameters)
}
