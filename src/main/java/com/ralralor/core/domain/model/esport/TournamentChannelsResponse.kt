package com.ralralor.core.domain.model.esport

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields are nullable, so callers must handle a missing list or count.
 */
data class TournamentChannelsResponse(
    @c_2("tournaments")
    val tournamentChannels: List<TournamentChannel>?,
    @c_2("totalCount")
    val totalCount: Int?,
)
