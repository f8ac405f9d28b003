package com.ralralor.core.domain.model.playmate.user_game_data

import com.google.gson.annotations.SerializedName as c_2

/**
 * Each part may be null on its own, so readers must handle any one missing.
 */
data class Statistics(
    @c_2("ingameRank")
    val ingameRank: IngameRank?,
    @c_2("totalWinLose")
    val totalWinLose: TotalWinLose?,
    @c_2("ingameStatistics")
    val ingameStatistics: IngameStatistics?
)
