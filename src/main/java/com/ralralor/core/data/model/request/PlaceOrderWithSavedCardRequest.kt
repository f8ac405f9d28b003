package com.ralralor.core.data.model.request

import com.ralralor.core.domain.model.shop.NewOrderPaymentMethodWithSavedCard
import com.ralralor.core.domain.model.shop.OrderUserDetail
import com.google.gson.annotations.SerializedName as c_2

/**
 * Same keys as the PayPal request. Only the payment method type differs, and both fields may be
 * null.
 */
data class PlaceOrderWithSavedCardRequest(
    @c_2("paymentMethod") val newOrderPaymentMethod: NewOrderPaymentMethodWithSavedCard?,
    @c_2("userDetails") val userDetails: OrderUserDetail?,
)
