/*
 * Gson-mapped trio of redirect, success and failure URL strings, each nullable, unvalidated here.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class ThreeDS(
    @SerializedName("redirectUrl") val redirectUrl: String?,
    @SerializedName("successUrl") val successUrl: String?,
    @SerializedName("failureUrl") val failureUrl: String?
)
