/*
 * Gson-mapped payment choice that pairs a method string with a saved card's token and its CVV.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class NewOrderPaymentMethodWithSavedCard(
    @SerializedName("method")
    val method: String?,
    @SerializedName("token")
    val token: String?,
    @SerializedName("cvv")
    val cvv: String?
)
