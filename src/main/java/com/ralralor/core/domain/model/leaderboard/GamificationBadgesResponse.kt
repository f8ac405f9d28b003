/*
 * Describes one badge read by Gson; gameCode is the only field declared nullable and stays null
 * when absent.
 */
package com.ralralor.core.domain.model.leaderboard

import com.google.gson.annotations.SerializedName

data class GamificationBadgesResponse(
    @SerializedName("groupName") val groupName: String, @SerializedName("icon") val icon: String,
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("order") val order: Int,
    @SerializedName("gameCode") val gameCode: String? = null,
)
