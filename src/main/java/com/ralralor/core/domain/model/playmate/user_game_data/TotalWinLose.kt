package com.ralralor.core.domain.model.playmate.user_game_data

import com.google.gson.annotations.SerializedName as c_2

/**
 * winPercentage is carried as given and is not computed here from wins and totalGames.
 */
data class TotalWinLose(
    @c_2("losses")
    val losses: Int,
    @c_2("totalGames")
    val totalGames: Int,
    @c_2("winPercentage")
    val winPercentage: Double,
    @c_2("wins")
    val wins: Int
)
