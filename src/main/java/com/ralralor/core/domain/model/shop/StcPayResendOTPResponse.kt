package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName as c_2

/**
 * success is typed String, not Boolean; callers must compare its text.
 */
data class StcPayResendOTPResponse(
    @c_2("success") val success: String?,
    @c_2("expiry") val expiry: Long?
)
