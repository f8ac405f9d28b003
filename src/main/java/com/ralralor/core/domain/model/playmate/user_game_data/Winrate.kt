/*
 * Gson-mapped pair of order and rank, both held as doubles.
 */
package com.ralralor.core.domain.model.playmate.user_game_data

import com.google.gson.annotations.SerializedName

data class Winrate(
    @SerializedName("order")
    val order: Double,
    @SerializedName("rank")
    val rank: Double
)
