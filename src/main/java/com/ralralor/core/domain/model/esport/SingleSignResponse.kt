package com.ralralor.core.domain.model.esport

import com.google.gson.annotations.SerializedName as c_2

/**
 * Unlike the other models here, every field is a non-null String.
 */
data class SingleSignResponse(
    @c_2("access_token")
    val accessToken: String,
    @c_2("refresh_token")
    val refreshToken: String,
    @c_2("callback_url")
    val callbackUrl: String,
)
