/*
 * Builds the social channel detail screen as a Fragment loaded by class name through
 * NavigationHelper, so callers need no compile-time link to the module that holds it.
 * createFragment calls instantiateFragment first and fills a fresh arguments Bundle only when that
 * returns a Fragment. A missing class yields null instead of a crash.
 */
package com.ralralor.core.presentation.navigation.feature

import android.os.Bundle
import androidx.fragment.app.Fragment
import zj.NavigationHelper

object SocialChannelDetailFrag {

    fun getChannelType(): String? {
        return "5"
    }

    fun instantiateFragment(): Fragment? {
        return try {
            val className = "com.ralralor.mec.social.presentation.channels.detail.SocialChannelDetailFragment"
            (NavigationHelper.loadClass(className)?.newInstance() as? Fragment)
        } catch (e: ClassNotFoundException) {
            null
        }
    }

    fun createFragment(gameCode: String, channelName: String, isMyFeed: Boolean, postDetailContent: List<String>? = null): Fragment? {
        return instantiateFragment()?.apply {
            arguments = Bundle().apply {
                putString("channel_code", gameCode)
                putString("channel_name", channelName)
                putBoolean("is_my_feed", isMyFeed)
                
                // Any list type is copied into an ArrayList before it is stored
                if (postDetailContent != null) {
                    // The key is written only for a non-null list, so a null list leaves
                    // post-detail-content absent.
                    putStringArrayList("post-detail-content", ArrayList(postDetailContent))
                }
            }
        }
    }

    /** The name of the channel page a post's login returns to. */
    fun destinationName() = "SocialChannelDetailFrag"
}
