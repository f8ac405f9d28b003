/*
 * Maps newOrderPaymentMethodWithNewCard to JSON key paymentMethod, so the Kotlin name never
 * appears in the body; userDetails may be null.
 */
package com.ralralor.core.data.model.request

import com.ralralor.core.domain.model.shop.NewOrderPaymentMethodWithNewCard
import com.ralralor.core.domain.model.shop.OrderUserDetail
import com.google.gson.annotations.SerializedName

data class PlaceOrderWithNewCardRequest(
    @SerializedName("paymentMethod")
    val newOrderPaymentMethodWithNewCard: NewOrderPaymentMethodWithNewCard?,
    @SerializedName("userDetails")
    val userDetails: OrderUserDetail?
)
