/*
 * Same paymentMethod and userDetails JSON shape as PlaceOrderWithNewCardRequest, differing only in
 * the payment method's domain type.
 */
package com.ralralor.core.data.model.request

import com.ralralor.core.domain.model.shop.NewOrderPaymentMethodFree
import com.ralralor.core.domain.model.shop.OrderUserDetail
import com.google.gson.annotations.SerializedName

data class PlaceOrderFreeRequest(
    @SerializedName("paymentMethod")
    val newOrderPaymentMethodFree: NewOrderPaymentMethodFree?,
    @SerializedName("userDetails")
    val userDetails: OrderUserDetail?
)
