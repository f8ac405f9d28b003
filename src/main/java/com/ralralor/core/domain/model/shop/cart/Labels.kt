/*
 * Groups labels parsed by Gson into plp and pdp lists, each nullable.
 */
package com.ralralor.core.domain.model.shop.cart

import com.google.gson.annotations.SerializedName

data class Labels(
    @SerializedName("plp") val plp: List<Plp>?,
    @SerializedName("pdp") val pdp: List<Pdp>?
)
