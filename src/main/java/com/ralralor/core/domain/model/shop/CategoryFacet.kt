/*
 * Groups category filter entries from JSON with a flag telling whether several may be selected at
 * once, plus optional key and label.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class CategoryFacet(
    @SerializedName("multiple_selectable")
    val isMultipleSelectable: Boolean?,
    @SerializedName("collection")
    val collection: List<FacetItem.Category>?,
    @SerializedName("key")
    val key: String? = null,
    @SerializedName("label")
    val label: String? = null
)
