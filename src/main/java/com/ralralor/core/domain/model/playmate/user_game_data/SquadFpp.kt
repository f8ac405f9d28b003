/*
 * Gson-mapped record pairing an integer order with rank and tier strings, each read from the JSON
 * key of the same name.
 */
package com.ralralor.core.domain.model.playmate.user_game_data

import com.google.gson.annotations.SerializedName

data class SquadFpp(
    @SerializedName("order")
    val order: Int,
    @SerializedName("rank")
    val rank: String,
    @SerializedName("tier")
    val tier: String
)
