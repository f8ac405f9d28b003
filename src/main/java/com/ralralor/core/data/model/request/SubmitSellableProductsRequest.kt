/*
 * Gson body that submits a list of product strings for a nullable numeric order id.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

data class SubmitSellableProductsRequest(
    @SerializedName("order_id")
    var orderId: Int?,
    @SerializedName("products")
    val products: List<String>?,
)
