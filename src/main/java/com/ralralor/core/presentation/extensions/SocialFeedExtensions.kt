package com.ralralor.core.presentation.extensions

import com.ralralor.core.domain.model.esport.TournamentChannel
import com.ralralor.core.domain.model.social.SocialFeed
import com.ralralor.mec.social.presentation.channels.detail.feeds.SocialChannelFeedsAdapter

/** Shows recommended tournament channels as one card at the top of a feed, in place of an earlier one. */
fun SocialChannelFeedsAdapter.setTournamentChannels(channels: List<TournamentChannel>) {
    val posts = feeds().filter { it.recommendedTournaments.isNullOrEmpty() }
    setFeeds(if (channels.isEmpty()) posts else listOf(SocialFeed(recommendedTournaments = channels)) + posts)
}
