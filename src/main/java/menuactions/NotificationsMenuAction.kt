package menuactions

import android.content.Context
import analytics.AnalyticsScreen
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import navigation.Navigator

/** The toolbar's notifications button: the notification centre, the screen it was tapped on reported. */
fun openNotifications(navigator: Navigator, screen: AnalyticsScreen, context: Context) {
    AnalyticsEvents.AnalyticsEvent("notifications_opened").apply { params["screen"] = screen.name }.send()
    navigator.openNotifications()
}
