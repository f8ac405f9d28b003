/*
 * Holds the method string plus a nested PaypalAdditionalData written under the "additional_data"
 * key.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class NewOrderPaymentMethodWithPaypal(
    @field:SerializedName("method")
    val method: String?,
    @field:SerializedName("additional_data")
    val additionalData: PaypalAdditionalData?
)
