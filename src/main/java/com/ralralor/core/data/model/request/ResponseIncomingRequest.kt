package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName as c_2

/**
 * Model class carrying the response to an incoming request
 */
data class ResponseIncomingRequest(

    @c_2("response")
    val response: String
)
