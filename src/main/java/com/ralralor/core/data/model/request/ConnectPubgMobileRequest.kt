/*
 * Gson-mapped request for linking a PUBG Mobile account, with all four fields non-null.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

/**
 * file and server are var, so they can be reassigned after construction.
 */
data class ConnectPubgMobileRequest(
    @SerializedName(value = "gameId")
    val gameId: String,
    @SerializedName(value = "gameMode")
    val gameMode: String,
    @SerializedName(value = "file")
    var file: String,
    @SerializedName(value = "server")
    var server: String,
)
