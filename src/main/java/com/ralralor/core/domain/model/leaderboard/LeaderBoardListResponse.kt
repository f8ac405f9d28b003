package com.ralralor.core.domain.model.leaderboard

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only levelIcon has a default. userId and rank are non-null, and the rest may be null.
 */
data class LeaderBoardListResponse(
    @c_2("levelIcon")
    val levelIcon: String? = null,
    @c_2("profileImageUrl")
    val imageUrl: String?,
    @c_2("userId")
    val userId: String,
    @c_2("username")
    val userName: String?,
    @c_2("rank")
    val rank: Int,
    @c_2("score")
    val score: Double?,
    @c_2("tier")
    val tier: String?
)
