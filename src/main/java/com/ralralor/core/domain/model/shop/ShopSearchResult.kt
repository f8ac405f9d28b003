/*
 * Holds one search suggestion that Gson fills from JSON. Each field is nullable, so a missing key
 * leaves null. The nested Payload carries the ids for the result.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class ShopSearchResult(
    @SerializedName("term") val term: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("typeLabel") val typeLabel: String?,
    @SerializedName("payload") val payload: Payload?
) {
    /**
     * Gson fills this from the nested payload object. Nothing here checks which of the three ids
     * is set.
     */
    data class Payload(
        @SerializedName("sku") val sku: String?,
        @SerializedName("categoryId") val categoryId: String?,
        @SerializedName("brandId") val brandId: String?
    )

    /**
     * These are fixed strings to compare against type. This class never checks that type holds one
     * of them.
     */
    companion object {
        const val TYPE_BRAND = "brand"
        const val TYPE_PRODUCT = "product"
        const val TYPE_CATEGORY = "category"
        const val TYPE_TERM = "term"
    }
}
