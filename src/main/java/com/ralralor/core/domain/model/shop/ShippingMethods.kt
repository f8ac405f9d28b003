/*
 * Groups the home-delivery and store-pickup options, each read from its hyphenated JSON key and
 * nullable.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class ShippingMethods(
    @SerializedName("home-delivery") val homeDeliveryShipping: ShippingMethodItem?,
    @SerializedName("store-pickup") val storePickupShipping: ShippingMethodItem?
)
