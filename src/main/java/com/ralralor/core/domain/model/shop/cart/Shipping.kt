package com.ralralor.core.domain.model.shop.cart

import com.ralralor.core.domain.model.shop.order.Total
import com.google.gson.annotations.SerializedName as c_2

/**
 * All three fields may be null; the address reuses the BillingAddress type.
 */
data class Shipping(
    @c_2("address")
    val address: BillingAddress?,
    @c_2("method")
    val method: String?,
    @c_2("total")
    val total: Total?
)
