/*
 * Records a past search query, with optional SKU, category, brand and type.
 */
package com.ralralor.core.domain.model.shop

data class PastSearchesEntity(
    val id: Long = 0L,
    val query: String,
    val sku: String? = null,
    val categoryId: String? = null,
    val brandId: String? = null,
    val type: String? = null
)
