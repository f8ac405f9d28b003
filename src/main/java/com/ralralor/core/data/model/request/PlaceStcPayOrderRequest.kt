package com.ralralor.core.data.model.request

import com.ralralor.core.domain.model.shop.OrderUserDetail
import com.ralralor.core.domain.model.shop.StcPayPaymentMethod
import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields are nullable, so either may be left null here.
 */
data class PlaceStcPayOrderRequest(
    @c_2("paymentMethod")
    val stcPayPaymentMethod: StcPayPaymentMethod?,
    @c_2("userDetails")
    val userDetails: OrderUserDetail?,
)
