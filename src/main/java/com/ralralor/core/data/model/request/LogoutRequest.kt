package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName as c_2

/**
 * The token is required and non-null, so it cannot be omitted.
 */
data class LogoutRequest(
    @c_2("refresh_token")
    var refresh_token: String)
