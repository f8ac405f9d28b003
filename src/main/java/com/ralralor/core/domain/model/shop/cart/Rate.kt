/*
 * Holds a rate's title and percent; percent is parsed as String, not number.
 */
package com.ralralor.core.domain.model.shop.cart

import com.google.gson.annotations.SerializedName

data class Rate(
    @SerializedName("percent")
    val percent: String?,
    @SerializedName("title")
    val title: String?
)
