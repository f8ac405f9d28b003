package com.ralralor.core.domain.model.playmate.user_game_data

import com.google.gson.annotations.SerializedName as c_2

/**
 * order and rank are Doubles here, unlike SquadFpp's Int order and String rank.
 */
data class Winrate(
    @c_2("order")
    val order: Double,
    @c_2("rank")
    val rank: Double
)
