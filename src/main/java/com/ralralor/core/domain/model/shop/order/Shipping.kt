/*
 * Groups a shipment's address, method name and Total object, each of which may be null.
 */
package com.ralralor.core.domain.model.shop.order

import com.google.gson.annotations.SerializedName

data class Shipping(
    @SerializedName("address") val address: Address?,
    @SerializedName("method") val method: String?,
    @SerializedName("total") val total: Total?
)
