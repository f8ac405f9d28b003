/*
 * Fetches an AnalyticsTracker from the Koin container reached through the given Android component
 * each time it is invoked. The optional qualifier and parameter factory fixed at construction are
 * applied to every lookup.
 */
package com.ralralor.mec.shop.presentation.product.detail

import analytics.AnalyticsTracker
import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class KoinComponentGetter(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> AnalyticsTracker {

    @Suppress("SpreadOperator")
    override fun invoke(): AnalyticsTracker =
        callbacks.getKoin().get(
            qualifier = qualifier,
            parameters = parameters
        )
}
