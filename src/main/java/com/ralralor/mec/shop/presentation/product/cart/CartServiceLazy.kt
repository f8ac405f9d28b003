/*
 * Resolves a ShoppingCartViewModel from the Koin container reachable through the given component
 * callbacks, passing the stored qualifier and parameters on each call.
 */
package com.ralralor.mec.shop.presentation.product.cart

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import shoppingcart.ShoppingCartViewModel

class CartServiceLazy(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :  Function0<ShoppingCartViewModel>{
    override fun invoke(): ShoppingCartViewModel = callbacks.getKoin().get(clazz = ShoppingCartViewModel::class, qualifier = qualifier, parameters = parameters)
}
