package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName as c_2

/**
 * isMultipleSelectable is a nullable Boolean; null is neither true nor false.
 */
data class VendorFacet(
    @c_2("multiple_selectable") val isMultipleSelectable: Boolean?,
    @c_2("collection") val collection: List<FacetItem.Vendor>?
)
