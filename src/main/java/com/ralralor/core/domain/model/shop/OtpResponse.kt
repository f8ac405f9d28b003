/*
 * Gson model of an OTP reply that holds the code, its token and the order id.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class OtpResponse(
    @SerializedName("otp")
    val otp: String?,
    @SerializedName("otp_token")
    val otpToken: String?,
    @SerializedName("orderId")
    val orderId: String?,
)
