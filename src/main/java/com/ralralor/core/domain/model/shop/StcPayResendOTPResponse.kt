/*
 * Gson-mapped resend reply; success is a String, not a Boolean.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class StcPayResendOTPResponse(
    @SerializedName("success") val success: String?,
    @SerializedName("expiry") val expiry: Long?
)
