package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

/**
 * Model class carrying the response to an incoming request
 */
data class ResponseIncomingRequest(

    @SerializedName("response")
    val response: String
)
