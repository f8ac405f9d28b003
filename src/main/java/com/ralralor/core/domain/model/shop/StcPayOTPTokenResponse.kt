package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields are nullable; check token and expiry before using either.
 */
data class StcPayOTPTokenResponse(
    @c_2("token") val token: String?,
    @c_2("expiry") val expiry: Long?
)
