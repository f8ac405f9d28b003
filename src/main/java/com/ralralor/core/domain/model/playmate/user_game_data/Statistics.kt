/*
 * Groups three sections, in-game rank, total win/loss and in-game statistics, for Gson to fill
 * from JSON; any section may be null.
 */
package com.ralralor.core.domain.model.playmate.user_game_data

import com.google.gson.annotations.SerializedName

data class Statistics(
    @SerializedName("ingameRank")
    val ingameRank: IngameRank?,
    @SerializedName("totalWinLose")
    val totalWinLose: TotalWinLose?,
    @SerializedName("ingameStatistics")
    val ingameStatistics: IngameStatistics?
)
