/*
 * Pairs an OTP with its otpToken; both are nullable strings serialized by Gson.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

data class ConfirmOtpForCashOnDeliveryOrderRequest(
    @SerializedName("otp")
    val otp: String?,
    @SerializedName("otpToken")
    val otpToken: String?
)
