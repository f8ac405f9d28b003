/*
 * Holds a price range with an optional lower and upper bound.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

data class DisplayPrice(
    @SerializedName(value = "min")
    val min: Int?,
    @SerializedName(value = "max")
    val max: Int?,
)
