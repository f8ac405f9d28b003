package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both ids are required, with no defaults, unlike most requests here.
 */
data class PlaymateRequestRefuse(
    @c_2("targetUserId") val targetUserId : String,
    @c_2("gameId") val gameId : String
)
