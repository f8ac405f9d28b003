package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields default to empty strings, so a bare instance carries no number or token.
 */
data class PlaceStcResendOtpRequest(
    @c_2("phoneNumber")
    val phoneNumber: String = "",
    @c_2("token")
    val token: String = "",
)
