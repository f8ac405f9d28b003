/*
 * Carries one user's leaderboard position by Gson key, without the score or tier that list entries
 * have.
 */
package com.ralralor.core.domain.model.leaderboard

import com.google.gson.annotations.SerializedName

data class LeaderBoardUserRankResponse(
    @SerializedName("userId")
    val userId: String,
    @SerializedName("username")
    val userName: String?,
    @SerializedName("rank")
    val rank: Int
)
