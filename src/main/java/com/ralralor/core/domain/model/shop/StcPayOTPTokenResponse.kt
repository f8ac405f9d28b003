/*
 * Gson-mapped token reply; token and expiry stay null when absent.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class StcPayOTPTokenResponse(
    @SerializedName("token") val token: String?,
    @SerializedName("expiry") val expiry: Long?
)
