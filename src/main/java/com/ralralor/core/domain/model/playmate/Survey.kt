/*
 * Groups two survey sections that Gson reads from the matchWon and recommendPlayer keys.
 */
package com.ralralor.core.domain.model.playmate

import com.google.gson.annotations.SerializedName

data class Survey(
    @SerializedName("matchWon")
    val matchWon: MatchWon,
    @SerializedName("recommendPlayer")
    val recommendPlayer: RecommendPlayer
)
