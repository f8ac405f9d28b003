/*
 * Holds country, card value, color and size ids read from JSON; Kotlin construction defaults each
 * to -1.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class ProductConfigurableOption(
    @SerializedName("country") val countryId : Int = -1,
    @SerializedName("card_value") val priceId : Int = -1,
    @SerializedName("color") val color : Int = -1,
    @SerializedName("size") val size : Int = -1
)
