package com.ralralor.core.domain.model.shop.cart

import com.google.gson.annotations.SerializedName

/** Extra data of a cart or cart line: where its items are shipped. */
data class ExtensionAttributesX(
    @SerializedName("shipping_assignments") val shippingAssignments: List<ShippingAssignment>?
)
