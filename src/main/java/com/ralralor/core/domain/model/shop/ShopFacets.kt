/*
 * Pairs a list of facet values with the multiple_selectable flag; both are nullable.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class ShopFacets(
    @SerializedName("multiple_selectable") val multipleSelectable: Boolean?,
    @SerializedName("collection") val collection: List<ShopFacet>?
)
