package com.ralralor.core.domain.model.shop.order

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields are nullable, and the filter group entries themselves may also be null.
 */
data class SearchCriteria(
    @c_2("filter_groups") val filterGroups: List<FilterGroup?>?,
    @c_2("page_size") val pageSize: Int?
)
