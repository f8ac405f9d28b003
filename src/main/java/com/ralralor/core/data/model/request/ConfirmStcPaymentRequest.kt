/*
 * Carries a token and an OTP, both nullable, under the keys token and otp.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

data class ConfirmStcPaymentRequest(
        @SerializedName("token")
        val token: String?,
        @SerializedName("otp")
        val otp: String?
)
