package com.ralralor.core.presentation.analytics.events.app

import com.ralralor.core.presentation.analytics.AnalyticsEvents.AnalyticsEvent

/** A tab of the dashboard's bottom bar is tapped. */
class TabClickEvent : AnalyticsEvent("tab_click") {
    fun shop() = put("tab" to "shop")

    fun more() = put("tab" to "more")
}

class WishlistOpenedEvent : AnalyticsEvent("wishlist_opened") {
    fun source(source: String) = put("source" to source)
}

class LoginOpenedEvent : AnalyticsEvent("login_opened") {
    fun source(source: String) = put("source" to source)
}
