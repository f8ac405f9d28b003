package com.ralralor.mec.shop.presentation.pcBuilder

import android.content.ComponentCallbacks
import injection.getDependencyContainer
import qualifier.DependencyQualifier
import share.ShareIntentFactory

class LazyInjectSecond(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: DependencyQualifier?,
    private val parameters: (() -> Any?)?
) : () -> ShareIntentFactory {
    /**
     * Every call asks the container again for a ShareIntentFactory with the given qualifier and
     * parameters.
     */
    override fun invoke(): ShareIntentFactory = componentCallbacks.getDependencyContainer().get(ShareIntentFactory::class, qualifier, parameters)
}
