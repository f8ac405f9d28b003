/*
 * Gson fills a facet from JSON with its key, label, multiple-selection flag and
 * DynamicCategoryFacet collection.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class DynamicFacet(
    @SerializedName("multiple_selectable")
    val isMultipleSelectable: Boolean?,
    @SerializedName("collection")
    val collection: List<FacetItem.DynamicCategoryFacet>?,
    @SerializedName("key") val key: String? = null,
    @SerializedName("label")
    val label: String? = null
)
