/*
 * A generic search response with items, a total count and facets. All fields are nullable,
 * totalCount defaults to 0 and the others default to null.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class SearchResult<T>(
    @SerializedName("items")
    val items: List<T>? = null,
    @SerializedName("total_count")
    val totalCount: Int?=0,
    @SerializedName("facets")
    val facets:Facet?=null
)
