package com.ralralor.core.domain.model.leaderboard

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only userId and rank are non-null, and userName may be null.
 */
data class LeaderBoardUserRankResponse(
    @c_2("userId")
    val userId: String,
    @c_2("username")
    val userName: String?,
    @c_2("rank")
    val rank: Int
)
