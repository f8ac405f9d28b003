/*
 * Gson-mapped brand facet data: whether several brands may be selected, and the brand entries.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

public data class BrandFacets(
    @SerializedName("multiple_selectable")
    val multipleSelection: Boolean = false,
    @SerializedName("collection")
    val collection: List<FacetItem.Brand> = emptyList()
)
