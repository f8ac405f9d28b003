/*
 * Gson model that pairs a PayPal redirect url with its order id.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class PaypalUrlResponse(
    @SerializedName("url") val url: String?,
    @SerializedName("order_id") val orderId: Int?
)
