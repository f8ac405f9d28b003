/*
 * Two ratios for one preferred position, read by Gson into non-null doubles.
 */
package com.ralralor.core.domain.model.playmate.user_game_data

import com.google.gson.annotations.SerializedName

data class PreferredPositionValue(
    @SerializedName("playedRatio")
    val playedRatio: Double,
    @SerializedName("winRatio")
    val winRatio: Double,
)
