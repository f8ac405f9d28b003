/*
 * Holds one leaderboard entry parsed by Gson, where the SerializedName keys, not the property
 * names, must match the incoming JSON.
 */
package com.ralralor.core.domain.model.leaderboard

import com.google.gson.annotations.SerializedName

data class LeaderBoardListResponse(
    @SerializedName("levelIcon")
    val levelIcon: String? = null,
    @SerializedName("profileImageUrl")
    val imageUrl: String?,
    @SerializedName("userId")
    val userId: String,
    @SerializedName("username")
    val userName: String?,
    @SerializedName("rank")
    val rank: Int,
    @SerializedName("score")
    val score: Double?,
    @SerializedName("tier")
    val tier: String?
)
