/*
 * Holds only a paymentMethod field; unlike PlaceOrderFreeRequest and PlaceOrderWithNewCardRequest,
 * it sends no userDetails.
 */
package com.ralralor.core.data.model.request

import com.ralralor.core.domain.model.shop.NewOrderPaymentMethodCashOnDelivery
import com.google.gson.annotations.SerializedName

data class PlaceOrderCashOnDeliveryRequest(
    @SerializedName("paymentMethod")
    val newOrderPaymentMethod: NewOrderPaymentMethodCashOnDelivery?
)
