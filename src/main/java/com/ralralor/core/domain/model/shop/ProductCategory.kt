/*
 * Gson model of a product category, mapping category_id to id.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class ProductCategory(
    @SerializedName("category_id") val id: Int?,
    @SerializedName("name") val name: String?
)
