/*
 * Wraps a parsed list of tournament channels with its reported total count.
 */
package com.ralralor.core.domain.model.esport

import com.google.gson.annotations.SerializedName

/**
 * Reads the list from the tournaments key; either value may be null.
 */
data class TournamentChannelsResponse(
    @SerializedName("tournaments")
    val tournamentChannels: List<TournamentChannel>?,
    @SerializedName("totalCount")
    val totalCount: Int?,
)
