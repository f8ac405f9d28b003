/*
 * Serializes a saved-card order placement with Gson, sending the payment method as "paymentMethod"
 * and the buyer details as "userDetails"; either may be null.
 */
package com.ralralor.core.data.model.request

import com.ralralor.core.domain.model.shop.NewOrderPaymentMethodWithSavedCard
import com.ralralor.core.domain.model.shop.OrderUserDetail
import com.google.gson.annotations.SerializedName

data class PlaceOrderWithSavedCardRequest(
    @SerializedName("paymentMethod") val newOrderPaymentMethod: NewOrderPaymentMethodWithSavedCard?,
    @SerializedName("userDetails") val userDetails: OrderUserDetail?,
)
