/*
 * Turns each post-page action into an analytics event: every override hands an event name and its
 * own key/value pairs to send, which adds the channel type, channel and tab fixed at construction
 * and sends the event at once.
 */
package postdetail

import com.ralralor.core.presentation.analytics.AnalyticsEvents.AnalyticsEvent

/** What a post's page reports to analytics. */
interface SocialEvents {
    fun onShare(feedId: String?)
    fun onSocialStatusRestricted()
    fun onChatOpened(channelId: String?)
    fun onChatClicked()
    fun onUserBlocked(feedId: String?, channelCode: String?)
    fun onPostDeleted()
    fun onPostReported(itemId: String?)
    fun trackProfileOpened(userId: String?, postId: String?)
    fun trackContentClick(postId: String?, contentType: String)
}

/** The post page's events, tagged with its channel type, channel and tab. */
class SocialPostEvents(private val channelType: String?, private val channelCode: String?, private val tab: String?) : SocialEvents {
    /**
     * Builds a fresh anonymous AnalyticsEvent on each call; no event object is kept between calls.
     */
    private fun send(name: String, vararg values: Pair<String, Any?>) =
        object : AnalyticsEvent(name) {
            // The page tags go in after the caller's pairs, so they replace any key of the same
            // name, and they are put even when null.
            init { params.putAll(values); params["channel_type"] = channelType; params["channel"] = channelCode; params["tab"] = tab }
        }.send()

    override fun onShare(feedId: String?) = send("post_shared", "post_id" to feedId)
    override fun onSocialStatusRestricted() = send("social_status_restricted")
    override fun onChatOpened(channelId: String?) = send("chat_opened", "chat_channel" to channelId)
    override fun onChatClicked() = send("chat_clicked")
    /**
     * The post's own channel goes under "post_channel", beside the page's "channel" rather than
     * over it.
     */
    override fun onUserBlocked(feedId: String?, channelCode: String?) = send("user_blocked", "post_id" to feedId, "post_channel" to channelCode)
    override fun onPostDeleted() = send("post_deleted")
    override fun onPostReported(itemId: String?) = send("post_reported", "post_id" to itemId)
    override fun trackContentClick(postId: String?, contentType: String) = send("post_content_click", "post_id" to postId, "content_type" to contentType)
    override fun trackProfileOpened(userId: String?, postId: String?) = send("profile_opened", "user_id" to userId, "post_id" to postId)
}
