/*
 * Gson model of an order reply that holds its id and an optional ThreeDS object.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class OrderResponse(
    @SerializedName("orderId")
    val orderId: String?,
    @SerializedName("threeDS")
    val threeDS: ThreeDS?
)
