/*
 * Single nullable paymentId string, which Gson serializes under the key paymentId.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

data class ConfirmTabbyPaymentRequest(
        @SerializedName("paymentId")
        val paymentId: String?,
)
