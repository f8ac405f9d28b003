/*
 * Same fields as Solo; a missing order key becomes zero under Gson rather than null.
 */
package com.ralralor.core.domain.model.playmate.user_game_data

import com.google.gson.annotations.SerializedName

data class Squad(
    @SerializedName("order")
    val order: Int,
    @SerializedName("rank")
    val rank: String,
    @SerializedName("tier")
    val tier: String,
)
