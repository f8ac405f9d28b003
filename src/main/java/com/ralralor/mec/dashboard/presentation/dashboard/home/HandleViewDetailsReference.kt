/*
 * Adapts a HomeFragment into a function taking a PlaymateMatchProfile, which it hands unchanged to
 * handleViewDetailsClicked. The profile parameter is non-null, so callers cannot pass null.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.home

import cards.PlaymateMatchProfile

internal class HandleViewDetailsReference(private val receiver: HomeFragment): (PlaymateMatchProfile) -> Unit {
    fun handleViewDetailsClicked2(playmateMatchProfile: PlaymateMatchProfile) =
            receiver.handleViewDetailsClicked(playmateMatchProfile)

    override fun invoke(playmateMatchProfile: PlaymateMatchProfile) =
            receiver.handleViewDetailsClicked(playmateMatchProfile)
}
