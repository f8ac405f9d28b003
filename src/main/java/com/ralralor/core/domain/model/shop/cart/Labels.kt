package com.ralralor.core.domain.model.shop.cart

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both lists are nullable, so null and an empty list are distinct states.
 */
data class Labels(
    @c_2("plp") val plp: List<Plp>?,
    @c_2("pdp") val pdp: List<Pdp>?
)
