/*
 * Gson maps multiple_selectable to isMultipleSelectable, and collection to a nullable list of
 * FacetItem.Vendor.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class VendorFacet(
    @SerializedName("multiple_selectable") val isMultipleSelectable: Boolean?,
    @SerializedName("collection") val collection: List<FacetItem.Vendor>?
)
