/*
 * Pairs a product sku with its name, both read by Gson.
 */
package com.ralralor.core.domain.model.shop.order

import com.google.gson.annotations.SerializedName

data class SellableProduct(
    @SerializedName("sku") val sku: String?,
    @SerializedName("name") val name: String?
)
