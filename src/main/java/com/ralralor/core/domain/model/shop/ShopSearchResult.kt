package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName as c_2

/**
 * type is a plain String, so values outside these constants can still occur; callers must handle
 * unknown types.
 */
data class ShopSearchResult(
    @c_2("term") val term: String?,
    @c_2("type") val type: String?,
    @c_2("typeLabel") val typeLabel: String?,
    @c_2("payload") val payload: Payload?
) {
    data class Payload(
        @c_2("sku") val sku: String?,
        @c_2("categoryId") val categoryId: String?,
        @c_2("brandId") val brandId: String?
    )

    companion object {
        const val TYPE_BRAND = "brand"
        const val TYPE_PRODUCT = "product"
        const val TYPE_CATEGORY = "category"
        const val TYPE_TERM = "term"
    }
}
