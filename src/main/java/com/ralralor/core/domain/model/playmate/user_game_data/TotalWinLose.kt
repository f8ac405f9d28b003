/*
 * Win/loss totals read by Gson; winPercentage is its own field and is not computed here from wins,
 * losses or totalGames.
 */
package com.ralralor.core.domain.model.playmate.user_game_data

import com.google.gson.annotations.SerializedName

data class TotalWinLose(
    @SerializedName("losses")
    val losses: Int,
    @SerializedName("totalGames")
    val totalGames: Int,
    @SerializedName("winPercentage")
    val winPercentage: Double,
    @SerializedName("wins")
    val wins: Int
)
