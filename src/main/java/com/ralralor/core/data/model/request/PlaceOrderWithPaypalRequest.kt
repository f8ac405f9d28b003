/*
 * Serializes a PayPal order placement with Gson, putting the payment method under "paymentMethod"
 * and the buyer details under "userDetails"; either may be null.
 */
package com.ralralor.core.data.model.request

import com.ralralor.core.domain.model.shop.NewOrderPaymentMethodWithPaypal
import com.ralralor.core.domain.model.shop.OrderUserDetail
import com.google.gson.annotations.SerializedName

data class PlaceOrderWithPaypalRequest(
    @SerializedName("paymentMethod") val newOrderPaymentMethodWithNewCard: NewOrderPaymentMethodWithPaypal?,
    @SerializedName("userDetails") val userDetails: OrderUserDetail?,
)
