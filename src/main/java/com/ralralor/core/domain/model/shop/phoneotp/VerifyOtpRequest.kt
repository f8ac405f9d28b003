/*
 * Verification request that pairs the SMS and email codes with the otpToken from GenerateOtp and
 * the phone; any field may be null.
 */
package com.ralralor.core.domain.model.shop.phoneotp

import com.google.gson.annotations.SerializedName

data class VerifyOtpRequest(
    @SerializedName("smsOtp") val smsOtp: String?,
    @SerializedName("emailOtp") val emailOtp: String?,
    @SerializedName("otpToken") val otpToken: String?,
    @SerializedName("phone") val phone: String?
)
