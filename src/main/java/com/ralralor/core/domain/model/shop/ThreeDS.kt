package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName as c_2

/**
 * All three URLs are nullable and must be null-checked before use.
 */
data class ThreeDS(
    @c_2("redirectUrl") val redirectUrl: String?,
    @c_2("successUrl") val successUrl: String?,
    @c_2("failureUrl") val failureUrl: String?
)
