/*
 * Gson model with the same fields and JSON names as ConnectGameResponse. The two are distinct
 * types, so neither can be passed where the other is expected.
 */
package com.ralralor.core.domain.model.connectgames

import com.google.gson.annotations.SerializedName

data class ConnectPubgMobileGameResponse(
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
