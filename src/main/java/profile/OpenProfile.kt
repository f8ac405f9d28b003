package profile

import android.content.Context
import androidx.fragment.app.Fragment
import analytics.AnalyticsScreen
import com.ralralor.core.presentation.analytics.AnalyticsEvents.AnalyticsEvent
import navigation.Navigator

/** Opens the signed-in user's profile from a screen's menu, and reports from where. */
fun openProfile(fragment: Fragment, navigator: Navigator, screen: AnalyticsScreen, context: Context) {
    AnalyticsEvent("profile_open").apply { params["screen"] = screen.name }.send()
    navigator.openProfile()
}
