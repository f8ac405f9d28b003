package com.ralralor.core.domain.model.shop.order

import com.google.gson.annotations.SerializedName as c_2

/**
 * The items list may be null as a whole, but its entries are declared non-null.
 */
data class ShippingAssignment(
    @c_2("shipping") val shipping: Shipping?,
    @c_2("items") val items: List<OrderItem>?
)
