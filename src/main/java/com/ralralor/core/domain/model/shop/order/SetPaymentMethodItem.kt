/*
 * Wraps a single payment method string under the JSON key method.
 */
package com.ralralor.core.domain.model.shop.order

import com.google.gson.annotations.SerializedName

data class SetPaymentMethodItem(
    @SerializedName("method") val method: String?
)
