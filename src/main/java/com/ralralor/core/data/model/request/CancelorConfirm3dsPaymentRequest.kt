/*
 * Holds a nullable string order ID, serialized under the camelCase key orderId.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

data class CancelorConfirm3dsPaymentRequest(
    @SerializedName("orderId")
    var orderId: String?,
)
