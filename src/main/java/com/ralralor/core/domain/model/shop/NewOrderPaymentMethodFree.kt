package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName as c_2

/**
 * This has the same shape as NewOrderPaymentMethodCashOnDelivery, so only the method value tells
 * them apart.
 */
data class NewOrderPaymentMethodFree(
    @field:c_2("method")
    val method: String?
)
