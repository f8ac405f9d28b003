/*
 * Defers a ShopService lookup: each invoke asks the Koin container reached through the stored
 * ComponentCallbacks for ShopService with the saved qualifier and parameters, so resolution
 * happens at call time, not at construction.
 */
package com.ralralor.mec.shop.presentation.home.cart

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import service.ShopService

class ComponentGetProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ShopService {
    override fun invoke(): ShopService = callbacks.getKoin().get(ShopService::class, qualifier, parameters)
}
