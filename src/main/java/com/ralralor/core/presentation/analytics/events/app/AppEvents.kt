package com.ralralor.core.presentation.analytics.events.app

import com.ralralor.core.domain.model.homewidgets.HomeWidgetsAnalyticsParams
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

/** A widget of the home was seen or tapped ([name]), with where it stands. */
class HomeWidgetEvent(name: String) : AnalyticsEvent(name) {
    fun params(params: HomeWidgetsAnalyticsParams) = put("type" to params.type, "position" to params.position, "segment" to params.segment)
}
