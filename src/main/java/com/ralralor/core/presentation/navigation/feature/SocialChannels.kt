/*
 * Creates the social channels list Fragment by loading its class by name, returning null when the
 * class cannot be found. It then attaches a Bundle with the channel name and the opened-from-home
 * flag.
 */
package com.ralralor.core.presentation.navigation.feature

import android.os.Bundle
import androidx.fragment.app.Fragment
import zj.NavigationHelper

object SocialChannels {

    fun getChannelType(): String? {
        return "9"
    }

    fun instantiateFragment(): Fragment? {
        return try {
            val className = "com.ralralor.mec.social.presentation.channels.list.SocialChannelsFragment"
            (NavigationHelper.loadClass(className)?.newInstance() as? Fragment)
        } catch (e: ClassNotFoundException) {
            null
        }
    }

    fun createFragment(channelName: String? = null, isOpenFromHome: Boolean = false): Fragment? {
        return instantiateFragment()?.apply {
            arguments = Bundle().apply {
                // A null channelName is still stored under channel_name, and isOpenFromHome
                // defaults to false.
                putString("channel_name", channelName)
                putBoolean("is_open_from_home", isOpenFromHome)
            }
        }
    }
}
