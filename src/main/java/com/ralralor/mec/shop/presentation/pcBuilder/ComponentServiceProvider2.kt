/*
 * On every invocation, fetches a ShopService from the Koin scope of the given component callbacks,
 * forwarding the optional qualifier and parameter definition to that lookup.
 */
package com.ralralor.mec.shop.presentation.pcBuilder

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import service.ShopService

class ComponentServiceProvider2(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> Any {
    override fun invoke(): Any = callbacks.getKoinScope().get(ShopService::class, qualifier, parameters)
}
