package com.ralralor.core.data.model.request

import com.ralralor.core.domain.model.shop.order.SetPaymentMethodItem

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both the payment method item and the email may be null.
 */
data class SetPaymentMethodRequest(
        @c_2("paymentMethod") val setPaymentMethodItem: SetPaymentMethodItem?,
        @c_2("email") val email: String?
)
