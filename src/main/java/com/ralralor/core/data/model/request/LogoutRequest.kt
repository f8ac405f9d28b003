/*
 * Wraps a single non-null refresh token under JSON key refresh_token.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

data class LogoutRequest(
    @SerializedName("refresh_token")
    var refresh_token: String)
