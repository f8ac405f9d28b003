package com.ralralor.core.presentation.navigation.feature

import androidx.fragment.app.Fragment
import zj.NavigationHelper

object TournamentChannels {

    /**
     * A fixed channel type. No screen is opened from here.
     */
    fun getChannelType(): String? {
        return "3"
    }

    /**
     * The tournament channels list; null when its class is not on the class path or is not a Fragment.
     */
    fun create(): Fragment? {
        return try {
            NavigationHelper.loadClass("com.ralralor.mec.esport.presentation.channels.list.TournamentChannelsFragment").newInstance() as? Fragment
        } catch (e: ClassNotFoundException) {
            null
        }
    }
    /** The name of the channel page a post's login returns to. */
    fun destinationName() = "TournamentChannels"
}
