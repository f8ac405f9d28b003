/*
 * Gson body that pairs a phone number with a token; each defaults to an empty string when not
 * passed.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

data class PlaceStcResendOtpRequest(
    @SerializedName("phoneNumber")
    val phoneNumber: String = "",
    @SerializedName("token")
    val token: String = "",
)
