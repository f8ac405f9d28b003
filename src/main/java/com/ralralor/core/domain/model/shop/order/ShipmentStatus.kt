/*
 * Records one tracking level with its created_at time, kept as an unparsed string.
 */
package com.ralralor.core.domain.model.shop.order

import com.google.gson.annotations.SerializedName

data class ShipmentStatus(
    @SerializedName("status") val status: TrackingLevel?,
    @SerializedName("created_at") val createdAt: String?
)
