package com.ralralor.core.domain.model.shop.cart

import com.google.gson.annotations.SerializedName

/** A label shown on the product page, at a corner named by position. */
data class Pdp(
    @SerializedName("image") val image: String?,
    @SerializedName("position") val position: String
)
