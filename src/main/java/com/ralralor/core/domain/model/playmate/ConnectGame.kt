/*
 * Describes a game account to connect by gameId and in-game name, where server and mode may be
 * absent.
 */
package com.ralralor.core.domain.model.playmate

import com.google.gson.annotations.SerializedName

data class ConnectGame(
    @SerializedName("gameId")
    val gameId: String,
    @SerializedName("ingameUsername")
    val inGameUsername: String,
    @SerializedName("server")
    val server: String?,
    @SerializedName("gameMode")
    val gameMode: String?
)
