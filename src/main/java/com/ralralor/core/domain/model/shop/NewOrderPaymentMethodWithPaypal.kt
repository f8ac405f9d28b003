package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName as c_2

/**
 * This is the only payment model here with a nested object, and that object may be null.
 */
data class NewOrderPaymentMethodWithPaypal(
    @field:c_2("method")
    val method: String?,
    @field:c_2("additional_data")
    val additionalData: PaypalAdditionalData?
)
