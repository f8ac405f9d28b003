/*
 * Carries the sale filter's optional include-stock flag, nested under "sale" in FilterDetail.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

data class FilterSaleSection(
    @SerializedName("include_stock")
    val includeStock: Boolean? = null,
)
