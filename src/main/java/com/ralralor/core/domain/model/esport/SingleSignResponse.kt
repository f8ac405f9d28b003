/*
 * Gson-mapped sign-in result carrying access and refresh tokens and a callback URL.
 */
package com.ralralor.core.domain.model.esport

import com.google.gson.annotations.SerializedName

/**
 * Unlike the other esport models here, every field is declared non-nullable.
 */
data class SingleSignResponse(
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("refresh_token")
    val refreshToken: String,
    @SerializedName("callback_url")
    val callbackUrl: String,
)
