package com.ralralor.core.domain.model.playmate.user_game_data

import com.google.gson.annotations.SerializedName as c_2

/**
 * order is an Int, while rank and tier are plain strings.
 */
data class SquadFpp(
    @c_2("order")
    val order: Int,
    @c_2("rank")
    val rank: String,
    @c_2("tier")
    val tier: String
)
