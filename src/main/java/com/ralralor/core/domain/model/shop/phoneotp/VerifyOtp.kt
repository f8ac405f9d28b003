/*
 * Reply to OTP verification; every field has a default, so missing keys keep false, 0 or null.
 */
package com.ralralor.core.domain.model.shop.phoneotp

import com.google.gson.annotations.SerializedName

data class VerifyOtp(
    @SerializedName("isVerified") val isVerified: Boolean? = false,
    @SerializedName("code") val code: Int? = 0,
    @SerializedName("message") val message: VerifyOtpMessageType? = null
)
