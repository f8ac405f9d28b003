package tracking

/** The screens analytics names, as the tournament page imports them. */
typealias AnalyticsScreen = analytics.AnalyticsScreen

typealias NotificationStatus = inbox.NotificationStatus

/** Where a share was started from. */
enum class ShareSource { textbox, menu }
