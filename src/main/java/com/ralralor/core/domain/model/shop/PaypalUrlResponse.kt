package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both url and orderId are nullable and have no defaults.
 */
data class PaypalUrlResponse(
    @c_2("url") val url: String?,
    @c_2("order_id") val orderId: Int?
)
