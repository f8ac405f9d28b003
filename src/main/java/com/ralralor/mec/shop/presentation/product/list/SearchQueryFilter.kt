/*
 * Forwards a value to the wrapped collector only when it is neither null nor blank; text such as "
 * a" passes through untrimmed.
 */
package com.ralralor.mec.shop.presentation.product.list

import kotlinx.coroutines.flow.FlowCollector

internal class SearchQueryFilter(
    private val collector: FlowCollector<CharSequence?>,
) : FlowCollector<CharSequence?> {
    override suspend fun emit(value: CharSequence?) {
        if (!value.isNullOrBlank()) {
            collector.emit(value)
        }
    }
}
