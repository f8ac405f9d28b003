package com.ralralor.core.domain.model.playmate

import com.google.gson.annotations.SerializedName as c_2

/**
 * gameId and inGameUsername are required, while server and gameMode may be null.
 */
data class ConnectGame(
    @c_2("gameId")
    val gameId: String,
    @c_2("ingameUsername")
    val inGameUsername: String,
    @c_2("server")
    val server: String?,
    @c_2("gameMode")
    val gameMode: String?
)
