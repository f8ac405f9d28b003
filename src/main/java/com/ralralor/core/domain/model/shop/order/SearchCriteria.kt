/*
 * Gson binds filter_groups and page_size here; the list and its entries may be null.
 */
package com.ralralor.core.domain.model.shop.order

import com.google.gson.annotations.SerializedName

data class SearchCriteria(
    @SerializedName("filter_groups") val filterGroups: List<FilterGroup?>?,
    @SerializedName("page_size") val pageSize: Int?
)
