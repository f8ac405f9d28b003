package com.ralralor.core.domain.model.playmate

import com.ralralor.core.domain.model.playmate.user_game_data.Statistics
import com.google.gson.annotations.SerializedName as c_2

/**
 * No property has a default. rankId is annotated "rank" and gameMode, server and isOnline are
 * non-null.
 */
data class GetGameInfoResponse(
    @c_2("createdAt")
    val createdAt: String,
    @c_2("gameId")
    val gameId: String,
    @c_2("gameModes")
    val gameModes: List<String>,
    @c_2("gameMode")
    val gameMode: String,
    @c_2("ingameUsername")
    val ingameUsername: String,
    @c_2("server")
    val server: String,
    @c_2("servers")
    val servers: List<String>,
    @c_2("userId")
    val userId: String,
    @c_2("statistics")
    val statistics: Statistics?,
    @c_2("username")
    val username: String?,
    @c_2("profileImageUrl")
    val profileImageUrl: String?,
    @c_2("isOnline")
    val isOnline: Boolean,
    @c_2("language")
    val language: String?,
    @c_2("age")
    val age: Int?,
    @c_2("playTime")
    val playTime: PlayTime?,
    @c_2("rank")
    val rankId: String?
) {

    /**
     * Both times default to 0, so PlayTime() holds zero for each.
     */
    data class PlayTime(
        @c_2("endTime")
        val endTime: Int = 0,
        @c_2("startTime")
        val startTime: Int = 0
    )
}
