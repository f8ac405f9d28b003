/*
 * Gathers several Filter conditions into one list.
 */
package com.ralralor.core.domain.model.shop.order

import com.google.gson.annotations.SerializedName

data class FilterGroup(
    @SerializedName("filters")
    val filters: List<Filter>?
)
