package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName as c_2

/**
 * Null isRangeQuery is distinct from false; collection may also be null.
 */
data class PriceFacet(
    @c_2("range_query") val isRangeQuery: Boolean?,
    @c_2("collection") val collection: List<FacetItem.Price>?
)
