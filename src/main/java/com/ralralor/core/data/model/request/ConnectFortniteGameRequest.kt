/*
 * Gson-mapped request for linking a Fortnite account; gameMode is one string, and inGameUsername
 * is written under the key ingameUsername.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

/**
 * Server, game mode and account ID are nullable but have no defaults.
 */
data class ConnectFortniteGameRequest(
    @SerializedName(value = "gameId")
    val gameId: String,
    @SerializedName(value = "ingameUsername")
    val inGameUsername: String,
    @SerializedName(value = "server")
    val server: String?,
    @SerializedName(value = "gameMode")
    val gameMode: String?,
    @SerializedName(value = "accountId")
    val accountId: String?,
)
