/*
 * Describes one shipping option parsed by Gson from snake_case JSON keys; every field is nullable,
 * so absent keys stay null.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class ShippingMethodItem(
    @SerializedName("shipping_carrier_code") val shippingCarrierCode: String?,
    @SerializedName("shipping_method_code") val shippingMethodCode: String?,
    @SerializedName("shipping_cost") val shippingCost: Int?,
    @SerializedName("is_available") val isAvailable: Boolean?
)
