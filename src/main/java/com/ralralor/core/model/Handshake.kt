package com.ralralor.core.model

import com.google.gson.annotations.SerializedName

/**
 * Handshake
 */
data class Handshake(
    @SerializedName("token")
    var token: String?,
    @SerializedName("user")
    var user: User?,
    @SerializedName("featureFlags")
    var featureFlags: FeatureFlag? = null,
    @SerializedName("refreshToken")
    var refreshToken: String? = null,
    @SerializedName("isFirstLogin")
    var isFirstLogin: Boolean? = null,
    @SerializedName("mediaResizeSupported")
    var mediaResizeSupported: Boolean? = null,
)
