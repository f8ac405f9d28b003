/*
 * Gson-mapped filter facet response; JSON key dynamicFacets fills categoryFacets, and totalCount
 * defaults to 0.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class FilterFacetsResponse(
    @SerializedName("total_count")
    val totalCount: Int? = 0,
    @SerializedName("facets")
    val facets: Facet? = null,
    @SerializedName("dynamicFacets")
    val categoryFacets: List<DynamicFacet>? = null
)
