/*
 * Models a user's linked game profile as Gson reads it from JSON. The chosen gameMode and server
 * sit beside the lists of gameModes and servers, and the profile also carries optional statistics
 * and a nested play-time window.
 */
package com.ralralor.core.domain.model.playmate

import com.ralralor.core.domain.model.playmate.user_game_data.Statistics
import com.google.gson.annotations.SerializedName

data class GetGameInfoResponse(
    @SerializedName("createdAt")
    val createdAt: String,
    @SerializedName("gameId")
    val gameId: String,
    @SerializedName("gameModes")
    val gameModes: List<String>,
    @SerializedName("gameMode")
    val gameMode: String,
    @SerializedName("ingameUsername")
    val ingameUsername: String,
    @SerializedName("server")
    val server: String,
    @SerializedName("servers")
    val servers: List<String>,
    @SerializedName("userId")
    val userId: String,
    @SerializedName("statistics")
    val statistics: Statistics?,
    @SerializedName("username")
    val username: String?,
    @SerializedName("profileImageUrl")
    val profileImageUrl: String?,
    @SerializedName("isOnline")
    val isOnline: Boolean,
    @SerializedName("language")
    val language: String?,
    @SerializedName("age")
    val age: Int?,
    @SerializedName("playTime")
    val playTime: PlayTime?,
    @SerializedName("rank")
    val rankId: String?
) {

    /**
     * Every parameter has a default, so Kotlin also generates a no-arg constructor, and a
     * startTime or endTime missing from the JSON stays 0.
     */
    data class PlayTime(
        @SerializedName("endTime")
        val endTime: Int = 0,
        @SerializedName("startTime")
        val startTime: Int = 0
    )
}
