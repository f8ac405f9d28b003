/*
 * Gson body for updating game details, where the in-game username is required and server and game
 * mode may be null.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

data class UpdateGameRequest(
    @SerializedName("ingameUsername")
    val inGameUsername: String,
    @SerializedName("server")
    val server: String?,
    @SerializedName("gameMode")
    val gameMode: String?,
)
