/*
 * Holds three optional values, a type, a position and a segment, each defaulting to null.
 */
package com.ralralor.core.domain.model.homewidgets

data class HomeWidgetsAnalyticsParams(val type: String? = null, val position: Int? = null, val segment: String? = null)
