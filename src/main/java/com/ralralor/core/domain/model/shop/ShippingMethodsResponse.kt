/*
 * Wraps the nullable shipping-methods object found at the top of the JSON response.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class ShippingMethodsResponse(
    @SerializedName("shipping-methods") val shippingMethods: ShippingMethods?
)
