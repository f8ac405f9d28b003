/*
 * Resolves a ShareIntentFactory from Koin on each call, using the Koin instance reached through
 * the ComponentCallbacks and the optional qualifier and parameters. This class keeps no reference
 * to the result.
 */
package com.ralralor.mec.shop.presentation.pcBuilder

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import share.ShareIntentFactory

class LazyInjectSecond(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ShareIntentFactory {
    override fun invoke(): ShareIntentFactory = componentCallbacks.getKoin().get(ShareIntentFactory::class, qualifier, parameters)
}
