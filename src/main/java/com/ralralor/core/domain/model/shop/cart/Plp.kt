package com.ralralor.core.domain.model.shop.cart

import com.google.gson.annotations.SerializedName

/** A label shown on the product in lists, at a corner named by position. */
data class Plp(
    @SerializedName("image") val image: String?,
    @SerializedName("position") val position: String?
)
