package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both id and name are nullable and have no defaults.
 */
data class ProductCategory(
    @c_2("category_id") val id: Int?,
    @c_2("name") val name: String?
)
