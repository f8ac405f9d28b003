/*
 * Each invocation looks up a ProductDetailViewModel in the Koin scope of the given component,
 * using the stored optional qualifier and parameter definition to select and build it.
 */
package com.ralralor.mec.shop.presentation.product.detail

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import viewmodel.ProductDetailViewModel

class ProviderOfK(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ProductDetailViewModel {
    override fun invoke(): ProductDetailViewModel =
        callbacks.getKoinScope().get(
            ProductDetailViewModel::class,
            qualifier,
            parameters
        )
}
