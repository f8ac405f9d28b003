/*
 * Maps an order's payment JSON: amount, last transaction id, method and card details, which
 * default to null when absent.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class Payment(
    @SerializedName("amount_ordered")
    val amountOrdered: Double?,
    @SerializedName("last_trans_id")
    val lastTransId: String?,
    @SerializedName("method")
    val method: String?,
    @SerializedName("additional_information")
    val paymentInformation: PaymentInformation? = null
)
