/*
 * Request body naming the phone and email for OTP generation; neither may be null.
 */
package com.ralralor.core.domain.model.shop.phoneotp

import com.google.gson.annotations.SerializedName

data class GenerateOtpRequest(
    @SerializedName("phone") val phone: String,
    @SerializedName("email") val email: String
)
