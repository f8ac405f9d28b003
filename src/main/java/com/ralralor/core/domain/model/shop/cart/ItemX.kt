package com.ralralor.core.domain.model.shop.cart

import com.google.gson.annotations.SerializedName

/** A cart line as a shipping assignment lists it. */
data class ItemX(
    @SerializedName("item_id") val itemId: Int?,
    @SerializedName("sku") val sku: String?,
    @SerializedName("qty") val qty: Int?,
    @SerializedName("name") val name: String?,
    @SerializedName("price") val price: Double?
)
