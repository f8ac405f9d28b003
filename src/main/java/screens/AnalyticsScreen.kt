package screens

/** The screens analytics names, as the tournament list imports them. */
typealias AnalyticsScreen = analytics.AnalyticsScreen
