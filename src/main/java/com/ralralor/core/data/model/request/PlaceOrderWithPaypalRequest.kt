package com.ralralor.core.data.model.request

import com.ralralor.core.domain.model.shop.NewOrderPaymentMethodWithPaypal
import com.ralralor.core.domain.model.shop.OrderUserDetail
import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields are nullable. The keys match the saved-card and STC Pay requests; only the payment
 * method type differs.
 */
data class PlaceOrderWithPaypalRequest(
    @c_2("paymentMethod") val newOrderPaymentMethodWithNewCard: NewOrderPaymentMethodWithPaypal?,
    @c_2("userDetails") val userDetails: OrderUserDetail?,
)
