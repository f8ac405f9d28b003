/*
 * Holds a nullable type and code string, parsed from JSON keys of the same names.
 */
package com.ralralor.core.domain.model.shop.order

import com.google.gson.annotations.SerializedName

data class DigitalCode(
    @SerializedName("type")
    val type: String?,
    @SerializedName("code")
    val code: String?,
)
