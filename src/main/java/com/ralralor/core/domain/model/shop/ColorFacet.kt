/*
 * Holds the color filter choices from JSON and whether several colors may be selected together.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class ColorFacet(
    @SerializedName("multiple_selectable")
    val isMultipleSelectable: Boolean?,
    @SerializedName("collection")
    val collection: List<FacetItem.Color>?
)
