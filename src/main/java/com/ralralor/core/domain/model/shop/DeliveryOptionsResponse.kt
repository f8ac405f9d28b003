/*
 * Gson reads the "shipping-methods" JSON array into options; a missing key leaves it null.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class DeliveryOptionsResponse(
    @SerializedName("shipping-methods")
    val options: List<DeliveryOption>?
)
