/*
 * Turns each debounced search text into analytics events and a presenter search. The previous
 * query is kept in the shared lastQuery reference so shortening can be detected across emissions.
 * Null values are skipped entirely.
 */
package com.ralralor.mec.shop.presentation.product.list

import com.ralralor.core.presentation.analytics.AnalyticsEvents
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import tracking.OtpAddressType

internal class SearchQueryCollector(
    private val lastQuery: Ref.ObjectRef<String?>,
    private val fragment: ProductListFragment,
) : FlowCollector<CharSequence?> {
    override suspend fun emit(value: CharSequence?) {
        if (value != null) {
            val queryText = value.toString()

            AnalyticsEvents
                .SearchTyped()
                .track(value.toString())
                .send()

            // A query counts as shortened only when it is strictly shorter than the previous one,
            // for example shoes (5) followed by sho (3). The first query never triggers it.
            if (lastQuery.element != null &&
                queryText.length < lastQuery.element!!.length
            ) {
                AnalyticsEvents
                    .QueryShortened()
                    .track(OtpAddressType.product_list.name)
                    .send()
            }

            lastQuery.element = queryText

            AnalyticsEvents
                .SearchSubmitted()
                .track(
                    queryText,
                    OtpAddressType.product_list.name,
                ).send()

            fragment.presenter.onSearch(value.toString())
        }
    }
}
