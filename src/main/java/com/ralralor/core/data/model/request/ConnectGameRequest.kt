/*
 * Gson-mapped request for linking a game account, with the username sent as ingameUsername.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

/**
 * The gameMode property holds a list written under the plural key gameModes. Only accountId
 * defaults to null.
 */
data class ConnectGameRequest(
    @SerializedName(value = "gameId")
    val gameId: String,
    @SerializedName(value = "ingameUsername")
    val inGameUsername: String,
    @SerializedName(value = "server")
    val server: String?,
    @SerializedName(value = "gameModes")
    val gameMode: List<String>?,
    @SerializedName(value = "accountId")
    val accountId: String? = null,
    @SerializedName(value = "rank")
    val rank: String?,
)
