/*
 * Pairs a Shipping block with a list of order items, both nullable.
 */
package com.ralralor.core.domain.model.shop.order

import com.google.gson.annotations.SerializedName

data class ShippingAssignment(
    @SerializedName("shipping") val shipping: Shipping?,
    @SerializedName("items") val items: List<OrderItem>?
)
