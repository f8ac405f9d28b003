/*
 * Holds extra item data read by Gson: digital codes, where the item was added and rounded prices.
 */
package com.ralralor.core.domain.model.shop.order

import com.google.gson.annotations.SerializedName

/**
 * The JSON key adding_place fills addedFrom.
 */
data class ExtensionAttributesXX(
    @SerializedName("digital_codes")
    val digitalCodes: List<DigitalCode>?,
    @SerializedName("adding_place")
    val addedFrom: String?,
    @SerializedName("price_rounded")
    val price: Double? = 0.0,
    @SerializedName("discounted_price_rounded")
    val discountPrice: Double? = 0.0,

)
