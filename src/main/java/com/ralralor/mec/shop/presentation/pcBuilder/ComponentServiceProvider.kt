/*
 * Each time it is invoked, resolves a ShareIntentFactory from the Koin scope of the given
 * component, with the optional qualifier and parameters forwarded unchanged to the lookup.
 */
package com.ralralor.mec.shop.presentation.pcBuilder

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import share.ShareIntentFactory

class ComponentServiceProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> Any {
    override fun invoke(): Any = callbacks.getKoinScope().get(ShareIntentFactory::class, qualifier, parameters)
}
