package com.ralralor.core.presentation.navigation.feature

object TournamentChannels {

    /**
     * A fixed channel type. No screen is opened from here.
     */
    fun getChannelType(): String? {
        return "3"
    }

    /** The name of the channel page a post's login returns to. */
    fun destinationName() = "TournamentChannels"
}
