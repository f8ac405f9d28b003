/*
 * Logs a search_submit analytics event with the submitted query; SearchFragment uses it as its
 * submit callback.
 */
package com.ralralor.mec.shop.presentation.search

import com.ralralor.core.presentation.analytics.AnalyticsEvents

internal object SearchQueryTracker : (String) -> Unit {
    override fun invoke(query: String) {
        AnalyticsEvents.Event.search_submit()
            .params(query)
            .log()
    }
}
