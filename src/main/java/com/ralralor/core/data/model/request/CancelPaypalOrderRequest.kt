/*
 * Holds a nullable integer order ID, which Gson serializes under the key order_id.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

data class CancelPaypalOrderRequest (
    @SerializedName("order_id") var orderId:Int?
)
