package com.ralralor.core.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Handshake
 */
data class Handshake(
    @c_2("token")
    var token: String?,
    @c_2("user")
    var user: User?,
    @c_2("featureFlags")
    var featureFlags: FeatureFlag? = null,
    @c_2("refreshToken")
    var refreshToken: String? = null,
    @c_2("isFirstLogin")
    var isFirstLogin: Boolean? = null,
    @c_2("mediaResizeSupported")
    var mediaResizeSupported: Boolean? = null,
)
