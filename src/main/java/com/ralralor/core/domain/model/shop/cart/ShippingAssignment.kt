/*
 * Pairs one Shipping block with the ItemX entries it covers; Gson may leave either null.
 */
package com.ralralor.core.domain.model.shop.cart

import com.google.gson.annotations.SerializedName

data class ShippingAssignment(
    @SerializedName("shipping")
    val shipping: Shipping?,
    @SerializedName("items")
    val items: List<ItemX>?
)
