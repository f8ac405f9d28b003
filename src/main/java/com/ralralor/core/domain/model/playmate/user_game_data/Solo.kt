/*
 * Holds order, rank and tier as non-null fields, though Gson can still leave the strings null.
 */
package com.ralralor.core.domain.model.playmate.user_game_data

import com.google.gson.annotations.SerializedName

data class Solo(
    @SerializedName("order")
    val order: Int,
    @SerializedName("rank")
    val rank: String,
    @SerializedName("tier")
    val tier: String,
)
