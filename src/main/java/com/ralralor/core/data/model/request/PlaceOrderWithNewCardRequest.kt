package com.ralralor.core.data.model.request

import com.ralralor.core.domain.model.shop.NewOrderPaymentMethodWithNewCard
import com.ralralor.core.domain.model.shop.OrderUserDetail
import com.google.gson.annotations.SerializedName as c_2

/**
 * Card payment method and user details may each be null, never omitted.
 */
data class PlaceOrderWithNewCardRequest(
    @c_2("paymentMethod")
    val newOrderPaymentMethodWithNewCard: NewOrderPaymentMethodWithNewCard?,
    @c_2("userDetails")
    val userDetails: OrderUserDetail?
)
