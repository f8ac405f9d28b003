package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only key and label default to null, so the first two arguments must always be passed when
 * constructing one.
 */
data class DynamicFacet(
    @c_2("multiple_selectable")
    val isMultipleSelectable: Boolean?,
    @c_2("collection")
    val collection: List<FacetItem.DynamicCategoryFacet>?,
    @c_2("key") val key: String? = null,
    @c_2("label")
    val label: String? = null
)
