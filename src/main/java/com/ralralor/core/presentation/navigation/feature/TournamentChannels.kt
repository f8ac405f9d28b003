package com.ralralor.core.presentation.navigation.feature

object TournamentChannels {

    /**
     * A fixed channel type. No screen is opened from here.
     */
    fun getChannelType(): String? {
        return "3"
    }
}
