/*
 * Gson request body pairing a payment method item, sent under the JSON key paymentMethod, with an
 * email; either may be null.
 */
package com.ralralor.core.data.model.request

import com.ralralor.core.domain.model.shop.order.SetPaymentMethodItem

import com.google.gson.annotations.SerializedName

data class SetPaymentMethodRequest(
        @SerializedName("paymentMethod") val setPaymentMethodItem: SetPaymentMethodItem?,
        @SerializedName("email") val email: String?
)
