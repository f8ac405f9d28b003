/*
 * Suspend function object that pushes a newly loaded tournament channel list into the fragment's
 * tournamentAdapter.
 */
package com.ralralor.mec.social.presentation.channels.detail.feeds

import com.ralralor.core.domain.model.esport.TournamentChannel
import com.ralralor.core.presentation.extensions.setTournamentChannels

internal class ChannelListUpdateLambda(
    private val fragment: SocialDetailFeedFragment
) : suspend (List<TournamentChannel>?) -> Unit {
    override suspend fun invoke(list: List<TournamentChannel>?) {
        // A null list is ignored, leaving the adapter's current channels in place.
        list?.let { updatedList ->
            fragment.tournamentAdapter.setTournamentChannels(updatedList)
        }
    }
}
