/*
 * Builds the post likers activity Intent by class name and attaches the feed and channel extras.
 */
package com.ralralor.core.presentation.navigation.feature

import android.content.Intent
import zj.NavigationHelper

object SocialPostLikeList {
    fun getActivityIntent(): Intent? {
        val className = "com.ralralor.mec.social.presentation.post.likers.SocialPostLikeListActivity"
        val intent = NavigationHelper.createIntent(className)
        return intent
    }

    fun createIntent(feedId: String?, channelType: String?, channelCode: String?, feedOrder: Int?): Intent? {
        return getActivityIntent()?.apply {
            putExtra("feed_id", feedId)
            putExtra("channel-type", channelType)
            putExtra("channel_code", channelCode)
            // feedOrder is a nullable Int, so putExtra resolves to the Serializable overload. The
            // extra holds a boxed Integer or null, not a primitive int.
            putExtra("feed_order", feedOrder)
        }
    }
}
