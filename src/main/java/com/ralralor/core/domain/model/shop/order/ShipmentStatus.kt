package com.ralralor.core.domain.model.shop.order

import com.google.gson.annotations.SerializedName as c_2

/**
 * createdAt stays an unparsed string, so no date format is checked here.
 */
data class ShipmentStatus(
    @c_2("status") val status: TrackingLevel?,
    @c_2("created_at") val createdAt: String?
)
