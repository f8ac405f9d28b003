/*
 * Gson model of the price facet: a range-query flag plus its price items.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class PriceFacet(
    @SerializedName("range_query") val isRangeQuery: Boolean?,
    @SerializedName("collection") val collection: List<FacetItem.Price>?
)
