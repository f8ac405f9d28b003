/*
 * Gson model of a game-connection result. Gson does not enforce Kotlin non-null types, so an
 * omitted userId still arrives as null.
 */
package com.ralralor.core.domain.model.connectgames

import com.google.gson.annotations.SerializedName

data class ConnectGameResponse(
    @SerializedName("userId")
    val userId: String,
    @SerializedName("gameId")
    val gameId: String,
    @SerializedName("ingameUsername")
    val inGameUsername: String,
    @SerializedName("server")
    val server: String?,
    @SerializedName("gameMode")
    val gameMode: String?
)
