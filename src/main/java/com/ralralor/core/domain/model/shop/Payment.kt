package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only paymentInformation has a default, so it alone may be omitted when constructing.
 */
data class Payment(
    @c_2("amount_ordered")
    val amountOrdered: Double?,
    @c_2("last_trans_id")
    val lastTransId: String?,
    @c_2("method")
    val method: String?,
    @c_2("additional_information")
    val paymentInformation: PaymentInformation? = null
)
