package com.ralralor.core.domain.model.shop.cart

import com.google.gson.annotations.SerializedName as c_2

/**
 * Shipping and items are nullable independently, so either may be missing.
 */
data class ShippingAssignment(
    @c_2("shipping")
    val shipping: Shipping?,
    @c_2("items")
    val items: List<ItemX>?
)
