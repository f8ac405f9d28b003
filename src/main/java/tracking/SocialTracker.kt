/*
 * Lists the social screens' analytics calls. SocialTrackerImpl turns each call into one
 * AnalyticsEvent with a fixed event name, passing the arguments through the shared send helper as
 * named parameters. Nullable arguments are put into the event as they are, so a missing channel or
 * post shows up as a null parameter value.
 */
package tracking

import com.ralralor.core.presentation.analytics.AnalyticsEvents.AnalyticsEvent

/** The social screens' analytics: what the user does with channels and posts. */
interface SocialTracker {
    fun trackFollow(channelCode: String?)
    fun trackUnfollow(channelCode: String?)
    /**
     * The implementation adds a fixed source parameter that callers cannot change.
     */
    fun trackFollowSource(channelCode: String?)
    fun trackSelect(channelCode: String?)
    fun trackTab(channelCode: String?, tab: String)
    /**
     * Reported under the event name new_post_open, with only the channel.
     */
    fun trackOpen(channelCode: String?)
    fun trackSocialStatus()
    fun trackNotificationStatus()
    fun logRepost(channelId: String?, channelName: String?, feedIndex: Int, pageNumber: Int, contentType: String?)
    fun logReport(channelId: String?, channelName: String?, categoryId: String?, postId: String?, screen: String)
    fun logBlockUser(channelId: String?, channelName: String?, categoryId: String?, postId: String?, contentType: String?, userId: String)
    fun logOpenProfile(channelId: String?, userId: String?, contentType: String?, channelName: String?)
}

class SocialTrackerImpl : SocialTracker {
    /**
     * Builds the event and copies each name-value pair into its params, keeping nulls, then sends
     * it immediately; nothing is batched or returned.
     */
    private fun send(name: String, vararg values: Pair<String, Any?>) =
        AnalyticsEvent(name).apply { params.putAll(values) }.send()

    override fun trackFollow(channelCode: String?) = send("channel_follow", "channel" to channelCode)
    override fun trackUnfollow(channelCode: String?) = send("channel_unfollow", "channel" to channelCode)
    /**
     * The source is always "game_hub", whichever screen makes the call.
     */
    override fun trackFollowSource(channelCode: String?) = send("channel_follow_source", "channel" to channelCode, "source" to "game_hub")
    override fun trackSelect(channelCode: String?) = send("channel_select", "channel" to channelCode)
    override fun trackTab(channelCode: String?, tab: String) = send("channel_tab", "channel" to channelCode, "tab" to tab)
    override fun trackOpen(channelCode: String?) = send("new_post_open", "channel" to channelCode)
    /**
     * Sent with no parameters at all.
     */
    override fun trackSocialStatus() = send("social_status_shown")
    override fun trackNotificationStatus() = send("notification_status")
    /**
     * feedIndex and pageNumber go in as Int values, not text; for example, index 4 on page 2 gives
     * "index" to 4 and "page" to 2.
     */
    override fun logRepost(channelId: String?, channelName: String?, feedIndex: Int, pageNumber: Int, contentType: String?) =
        send("post_repost", "channel" to channelId, "channel_name" to channelName, "index" to feedIndex, "page" to pageNumber, "content_type" to contentType)
    override fun logReport(channelId: String?, channelName: String?, categoryId: String?, postId: String?, screen: String) =
        send("post_report", "channel" to channelId, "channel_name" to channelName, "category" to categoryId, "post" to postId, "screen" to screen)
    /**
     * Only userId is non-null here; the channel, category, post and content type may each be sent
     * as null.
     */
    override fun logBlockUser(channelId: String?, channelName: String?, categoryId: String?, postId: String?, contentType: String?, userId: String) =
        send("user_block", "channel" to channelId, "channel_name" to channelName, "category" to categoryId, "post" to postId, "content_type" to contentType, "user" to userId)
    override fun logOpenProfile(channelId: String?, userId: String?, contentType: String?, channelName: String?) =
        send("profile_open", "channel" to channelId, "user" to userId, "content_type" to contentType, "channel_name" to channelName)
}
