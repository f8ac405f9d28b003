/*
 * A function object that looks up a ResourceProvider in the dependency container reached through
 * the ComponentCallbacks each time it is called, passing along the optional qualifier and
 * parameters.
 */
package com.ralralor.mec.shop.presentation.pcBuilder

import android.content.ComponentCallbacks
import common.ResourceProvider
import injection.getDependencyContainer
import qualifier.DependencyQualifier

class LazyInjectFirst(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: DependencyQualifier?,
    private val parameters: (() -> Any?)?
) : () -> ResourceProvider {
    override fun invoke(): ResourceProvider = componentCallbacks.getDependencyContainer().get(ResourceProvider::class, qualifier, parameters)
}
