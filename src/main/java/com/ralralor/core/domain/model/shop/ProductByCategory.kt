/*
 * Category product page in which every parameter has a default, so Kotlin emits a no-arg
 * constructor and absent JSON keys keep those defaults.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class ProductByCategory(
    @SerializedName("items") val items: List<Product>? = emptyList(),
    @SerializedName("facets") val facets: Facet? = null,
    @SerializedName("total_count") val totalCount: Int? = 0
)
