/*
 * Resolves an InjectedDependency from the Koin container reached through the given
 * ComponentCallbacks, passing the optional qualifier and parameters on each invoke, and returns it
 * untyped.
 */
package com.ralralor.mec.shop.presentation.pcBuilder

import android.content.ComponentCallbacks
import di.InjectedDependency
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class KoinResolveAction(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : () -> Any? {
    override fun invoke(): Any? {
        return callbacks.getKoin().get(InjectedDependency::class, qualifier, parameters)
    }
}
