/*
 * Gson-mapped add-to-cart reply: the cart id read from quote_id, the SKU, and an optional error
 * code and message.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class AddToCartResponse(
    @SerializedName("quote_id")
    val cartId: String?,
    @SerializedName("sku")
    val sku: String?,
    @SerializedName("errorCode")
    val errorCode: String?,
    @SerializedName("message")
    val message: String?,
)
