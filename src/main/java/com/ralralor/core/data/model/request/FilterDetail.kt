/*
 * Holds product-listing filter criteria, with Gson keys for each field, and flattens them into a
 * loose key-to-value map merged with caller-supplied extra filters. toGeneralizedMapObject copies
 * only the fields that are set and the lists that are non-empty, then adds the extras.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

data class FilterDetail(
    @SerializedName("keyword")
    val keyword: String? = null,
    @SerializedName("category")
    val categories: List<String>? = null,
    @SerializedName("sku")
    val skus: List<String>? = null,
    @SerializedName("brand")
    val brands: List<String>? = null,
    @SerializedName("color")
    val colors: List<String>? = null,
    @SerializedName("genre")
    val genres: List<String>? = null,
    @SerializedName("vendor")
    val vendors: List<String>? = null,
    @SerializedName("attribute_set_id")
    val attrSetIds: List<String>? = null,
    @SerializedName("display_price")
    val displayPrice: List<DisplayPrice>? = null,
    @SerializedName("sale")
    val filterSaleSection: FilterSaleSection? = null,
) {
    /**
     * Builds a fresh map on each call. Extras are put last, so an extra with a built-in key
     * replaces it: an extra "brand" overwrites the brand list.
     */
    fun toGeneralizedMapObject(extras: Map<String, List<String>>): Map<String, Any> {

        return mutableMapOf<String, Any>().apply {

            // A keyword is kept even when blank, unlike the lists, which are dropped when null or
            // empty.
            keyword?.let { put("keyword", it) }

            if (!categories.isNullOrEmpty())
                put("category", categories)

            if (!skus.isNullOrEmpty())
                put("sku", skus)

            if (!brands.isNullOrEmpty())
                put("brand", brands)

            if (!colors.isNullOrEmpty())
                put("color", colors)

            if (!genres.isNullOrEmpty())
                put("genre", genres)

            if (!vendors.isNullOrEmpty())
                put("vendor", vendors)

            if (!attrSetIds.isNullOrEmpty())
                put("attribute_set_id", attrSetIds)

            if (!displayPrice.isNullOrEmpty())
                put("display_price", displayPrice)

            // Added whenever present, even if its includeStock is null.
            filterSaleSection?.let { put("sale", it) }

            if (extras.isNotEmpty()) {
                extras.forEach {

                    // Extras with an empty value list are skipped, so their key is never sent.
                    if (it.value.isNotEmpty()) {
                        // availability is sent as a boolean taken from its first value
                        if (it.key == "availability")
                            // Only an exact "1" counts: ["1","0"] gives true, while ["0"] or
                            // ["yes"] gives false.
                            put(it.key, it.value.first() == "1")
                        else
                            put(it.key, it.value)
                    }
                }
            }
        }
    }
}
