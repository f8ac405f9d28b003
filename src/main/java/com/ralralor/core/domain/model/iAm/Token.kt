/*
 * Maps a token JSON payload onto mutable, nullable properties, using Gson key annotations to bind
 * snake_case wire names to Kotlin names.
 */
package com.ralralor.core.domain.model.iAm

import com.google.gson.annotations.SerializedName

/**
 * With every parameter defaulted, Kotlin emits a no-arg constructor for Gson, so absent keys keep
 * "" or 0.
 */
class Token (
    @SerializedName("access_token")
    var accessToken: String? = "",

    @SerializedName("id_token")
    var idToken: String? = "",

    @SerializedName("refresh_token")
    var refreshToken: String? = "",

    @SerializedName("scope")
    var scope: String? = "",

    @SerializedName("session_state")
    var sessionState: String? = "",

    @SerializedName("expires_in")
    var expiresIn: Int? = 0,

    @SerializedName("refresh_expires_in")
    var refreshExpiresIn: Int? = 0,

    @SerializedName("token_type")
    var tokenType: String? = ""
)
