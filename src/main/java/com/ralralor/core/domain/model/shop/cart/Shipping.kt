/*
 * Holds the shipping data Gson reads from JSON: the address uses the BillingAddress type, and the
 * total uses the order package's Total.
 */
package com.ralralor.core.domain.model.shop.cart

import com.ralralor.core.domain.model.shop.order.Total
import com.google.gson.annotations.SerializedName

data class Shipping(
    @SerializedName("address")
    val address: BillingAddress?,
    @SerializedName("method")
    val method: String?,
    @SerializedName("total")
    val total: Total?
)
