package com.ralralor.core.data.model.request

import com.ralralor.core.domain.model.shop.InstallmentOrderPaymentMethod
import com.ralralor.core.domain.model.shop.OrderUserDetail
import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields are nullable without defaults, so callers must pass them explicitly.
 */
data class PlaceInstallmentOrderRequest(
    @c_2("paymentMethod")
    val installmentOrderPaymentMethod: InstallmentOrderPaymentMethod?,
    @c_2("userDetails")
    val userDetails: OrderUserDetail?
)
