/*
 * Gson-mapped genre facet: a nullable multiple-selection flag plus the genre items it offers.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class GenreFacet(
    @SerializedName("multiple_selectable")
    val isMultipleSelectable: Boolean?,
    @SerializedName("collection")
    val collection: List<FacetItem.Genre>?,
)
