/*
 * Carries only a payment method string, serialized under the "method" key.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class NewOrderPaymentMethodCashOnDelivery(
    @field:SerializedName("method")
    val method: String?
)
