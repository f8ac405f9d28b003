/*
 * Gson body that names a target user and a game by string ids; neither id has a default.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

data class PlaymateRequestRefuse(
    @SerializedName("targetUserId") val targetUserId : String,
    @SerializedName("gameId") val gameId : String
)
