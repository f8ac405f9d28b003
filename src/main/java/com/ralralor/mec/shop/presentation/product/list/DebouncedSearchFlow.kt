/*
 * Wraps a text flow without debouncing it. Each collect re-collects the source through
 * SearchQueryFilter, so only non-blank values reach the collector.
 */
package com.ralralor.mec.shop.presentation.product.list

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DebouncedSearchFlow(
    private val source: Flow<CharSequence?>,
) : Flow<CharSequence?> {
    override suspend fun collect(collector: FlowCollector<CharSequence?>) {
        source.collect(SearchQueryFilter(collector))
    }
}
