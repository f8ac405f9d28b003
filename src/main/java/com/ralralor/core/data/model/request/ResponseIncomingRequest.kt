package com.ralralor.core.data.model.request

import yf.c_2

/**
 * Model class carrying the response to an incoming request
 */
data class ResponseIncomingRequest(

    @c_2("response")
    val response: String
)
