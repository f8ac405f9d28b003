/*
 * Connects the search field to the presenter. Text changes pass through DebouncedSearchFlow, then
 * a 500 ms debounce, then SearchQueryCollector, which shares lastQuery across emissions.
 */
package com.ralralor.mec.shop.presentation.product.list

import android.widget.EditText
import com.ralralor.core.presentation.extensions.textChanges
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.debounce

internal class SearchDebounceJob(
    private val editText: EditText,
    private val lastQuery: Ref.ObjectRef<String?>,
    private val fragment: ProductListFragment,
) {
    suspend fun run() {
        // Blank text is dropped before the debounce, so clearing the field within 500 ms of typing
        // still lets the earlier query through.
        DebouncedSearchFlow(editText.textChanges())
            .debounce(500L)
            .collect(SearchQueryCollector(lastQuery, fragment))
    }
}
