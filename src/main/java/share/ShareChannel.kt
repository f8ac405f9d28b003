/*
 * Builds a tournament deep link from the channel code and wraps it in a chooser intent titled with
 * the share string. Only when an intent results does it log a channel_share event and hand the
 * intent to the navigator.
 */
package share

import android.content.Context
import analytics.AnalyticsScreen
import com.ralralor.core.domain.model.social.FeedChannelType
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import deeplink.AppLinkBuilder
import deeplink.AppLinkHost
import navigation.Navigator

/** Shares the app's link to a tournament ([channelCode]) through the system's share sheet. */
fun shareChannel(navigator: Navigator, screen: AnalyticsScreen, channelCode: String?, type: FeedChannelType, context: Context) {
    // Without a code there is nothing to link, so nothing is shared or logged.
    val code = channelCode ?: return
    val link = AppLinkBuilder().build(AppLinkHost.Tournament, mapOf("code" to code)).toString()
    ShareIntentFactory().createShareIntent(link, context.getString(com.ralralor.mec.esport.R.string.share_tournament_title))?.let {
        // Logged before launch, so it records the share sheet opening, not a completed share.
        AnalyticsEvents.AnalyticsEvent("channel_share").apply { params.putAll(listOf("channel" to code, "type" to type.name, "screen" to screen.name)) }.send()
        navigator.launchIntent(it)
    }
}
