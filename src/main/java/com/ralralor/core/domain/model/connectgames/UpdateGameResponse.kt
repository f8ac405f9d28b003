/*
 * Gson maps a response carrying a user id, game id and in-game username onto this class.
 */
package com.ralralor.core.domain.model.connectgames

import com.google.gson.annotations.SerializedName

/**
 * Only server and gameMode are declared nullable.
 */
data class UpdateGameResponse(
    @SerializedName("userId")
    val userId: String,
    @SerializedName("gameId")
    val gameId: String,
    @SerializedName("ingameUsername")
    val inGameUsername: String,
    @SerializedName("server")
    val server: String?,
    @SerializedName("gameMode")
    val gameMode: String?,

    )
