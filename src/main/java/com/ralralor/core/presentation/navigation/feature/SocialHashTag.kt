/*
 * Builds an Intent for the hashtag activity from its class name via NavigationHelper.createIntent.
 * It then adds the hashtag, channel name and channel code as extras, and each of these may be
 * null.
 */
package com.ralralor.core.presentation.navigation.feature

import android.content.Intent
import zj.NavigationHelper

object SocialHashTag {

    fun getActivityIntent(): Intent? {
        val className = "com.ralralor.mec.social.presentation.post.hashtag.SocialHashTagActivity"
        return NavigationHelper.createIntent(className)
    }

    fun createIntent(hashTag: String?, channelName: String?, channelCode: String?): Intent? {
        return getActivityIntent()?.apply {
            putExtra("hash_tag", hashTag)
            putExtra("social_channel_name", channelName)
            putExtra("social_channel_code", channelCode)
        }
    }
}
