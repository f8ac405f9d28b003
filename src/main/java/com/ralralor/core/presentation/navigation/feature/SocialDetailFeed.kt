/*
 * Builds the social detail feed Fragment by loading its class by name through NavigationHelper.
 * When that succeeds, it attaches a Bundle keyed with upper-case names for the channel, hashtag,
 * screen and profile-page context.
 */
package com.ralralor.core.presentation.navigation.feature

import android.os.Bundle
import androidx.fragment.app.Fragment
import zj.NavigationHelper

object SocialDetailFeed {

    fun createFragment(channelCode: String, channelName: String? = null, hashTag: String? = null, isMyFeed: Boolean?, screenName: String, feedChannelType: String?, isMyProfilePage: Boolean = false):
        Fragment? {
        return instantiateFragment()?.apply {
            arguments = Bundle().apply {
                putString("CHANNEL_CODE", channelCode)
                putString("CHANNEL_NAME", channelName)
                putString("HASH_TAG", hashTag)
                putString("SCREEN_NAME", screenName)
                putString("CHANNEL_TYPE", feedChannelType)
                putBoolean("IS_MY_PROFILE_PAGE", isMyProfilePage)
                // A null isMyFeed leaves IS_MY_FEED out of the Bundle. Every other key is written
                // even when its value is null, and IS_MY_PROFILE_PAGE defaults to false.
                if (isMyFeed != null) {
                    putBoolean("IS_MY_FEED", isMyFeed)
                }
            }
        }
    }

    fun instantiateFragment(): Fragment? {
        return try {
            val className = "com.ralralor.mec.social.presentation.channels.detail.feeds.SocialDetailFeedFragment"
            (NavigationHelper.loadClass(className)?.newInstance() as? Fragment)
        } catch (e: ClassNotFoundException) {
            null
        }
    }
}
