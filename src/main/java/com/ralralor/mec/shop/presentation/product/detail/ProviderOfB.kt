/*
 * On each invocation, resolves a ShareIntentFactory from the Koin scope of the given component,
 * passing the stored qualifier and parameters to the lookup.
 */
package com.ralralor.mec.shop.presentation.product.detail

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import share.ShareIntentFactory

class ProviderOfB(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ShareIntentFactory {
    override fun invoke(): ShareIntentFactory = callbacks.getKoinScope().get(
        ShareIntentFactory::class,
        qualifier,
        parameters
    )
}
