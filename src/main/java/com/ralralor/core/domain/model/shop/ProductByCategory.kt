package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName as c_2

/**
 * Defaults give an empty list and zero count, yet explicit nulls still fit.
 */
data class ProductByCategory(
    @c_2("items") val items: List<Product>? = emptyList(),
    @c_2("facets") val facets: Facet? = null,
    @c_2("total_count") val totalCount: Int? = 0
)
