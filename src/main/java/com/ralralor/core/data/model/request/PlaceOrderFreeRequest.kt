package com.ralralor.core.data.model.request

import com.ralralor.core.domain.model.shop.NewOrderPaymentMethodFree
import com.ralralor.core.domain.model.shop.OrderUserDetail
import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields are nullable but have no defaults; pass null explicitly.
 */
data class PlaceOrderFreeRequest(
    @c_2("paymentMethod")
    val newOrderPaymentMethodFree: NewOrderPaymentMethodFree?,
    @c_2("userDetails")
    val userDetails: OrderUserDetail?
)
