/*
 * Single nullable orderId string, which Gson serializes under the key orderId.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

data class ConfirmTamaraPaymentRequest(
        @SerializedName("orderId")
        val orderId: String?,
)
