package com.ralralor.core.domain.model.shop.cart

import com.google.gson.annotations.SerializedName

/** One line of the cart totals (subtotal, shipping, store credit ...), by its code. */
data class TotalSegment(
    @SerializedName("code") val code: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("value") val value: Double?
)
