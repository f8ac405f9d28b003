/*
 * Gson model for the region object nested inside an address, with three untyped fields.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class AddressRegion(
        @SerializedName("region_code")
        var regionCode: Any,
        @SerializedName("region")
        var regionName: Any,
        @SerializedName("region_id")
        var regionId: Any
)
