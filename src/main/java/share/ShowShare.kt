package share

import android.content.Context
import androidx.fragment.app.Fragment
import analytics.AnalyticsScreen
import com.ralralor.core.domain.model.social.SearchChannelType
import com.ralralor.core.presentation.analytics.AnalyticsEvents.AnalyticsEvent
import navigation.Navigator

/** Shares a link to a social channel (mec://social/<type>/<code>) through the system's share sheet. */
fun showShare(fragment: Fragment, navigator: Navigator, screen: AnalyticsScreen, channelCode: String?, type: SearchChannelType, context: Context) {
    val link = channelCode?.let { "mec://social/${type.name.lowercase()}/$it" }
    ShareIntentFactory().createShareIntent(link, fragment.activity?.title?.toString())?.let {
        // No type param is sent here, and channelCode is non-null at this point because a null
        // code yields no intent.
        AnalyticsEvent("channel_share").apply { params.putAll(listOf("channel" to channelCode, "screen" to screen.name)) }.send()
        navigator.launchIntent(it)
    }
}
