package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

/** The device's push token for the current session. */
data class PushTokenRequest(
    @SerializedName("token")
    val token: String
)
