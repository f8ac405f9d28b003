/*
 * Supplies a ProductNavigator on demand. Each invoke looks it up in the Koin container reached
 * through the given ComponentCallbacks, passing the optional qualifier and parameter factory
 * unchanged.
 */
package com.ralralor.mec.shop.presentation.product.list

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import si.ProductNavigator

class KoinComponentGetter(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ProductNavigator {

    /**
     * Nothing is cached here. Repeated calls repeat the lookup.
     */
    override fun invoke(): ProductNavigator {
        return componentCallbacks.getKoin().get(
            ProductNavigator::class, qualifier, parameters
        )
    }
}
