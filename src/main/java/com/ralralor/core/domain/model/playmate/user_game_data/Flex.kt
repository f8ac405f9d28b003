/*
 * Holds one flex ranking read from JSON: a numeric order plus rank and tier strings.
 */
package com.ralralor.core.domain.model.playmate.user_game_data

import com.google.gson.annotations.SerializedName

data class Flex(
    @SerializedName("order")
    val order: Int,
    @SerializedName("rank")
    val rank: String,
    @SerializedName("tier")
    val tier: String
)
