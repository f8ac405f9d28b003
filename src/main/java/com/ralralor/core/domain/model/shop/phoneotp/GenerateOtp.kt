/*
 * Reply to an OTP generation request; its otpToken uses the same key that VerifyOtpRequest
 * carries.
 */
package com.ralralor.core.domain.model.shop.phoneotp

import com.google.gson.annotations.SerializedName

data class GenerateOtp(
    @SerializedName("isVerified")
    val isVerified: Boolean? = false,
    @SerializedName("otpToken")
    val otpToken: String?,
    @SerializedName("verificationRequired")
    val verificationRequired: List<String> = emptyList()
)
