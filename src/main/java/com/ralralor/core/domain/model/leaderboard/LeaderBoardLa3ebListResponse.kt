/*
 * One leaderboard row read by Gson; userId is the only field declared non-null, so rank, points
 * and display fields may be null.
 */
package com.ralralor.core.domain.model.leaderboard

import com.google.gson.annotations.SerializedName

data class LeaderBoardLa3ebListResponse(
    @SerializedName("levelIcon") val levelIcon: String?,
    @SerializedName("levelName") val levelName: String?,
    @SerializedName("points") val points: Double?,
    @SerializedName("profileImageUrl") val profileImageUrl: String?,
    @SerializedName("rank") val rank: Int?, @SerializedName("userId") val userId: String,
    @SerializedName("username") val username: String?
)
