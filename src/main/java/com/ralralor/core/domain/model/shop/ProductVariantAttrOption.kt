/*
 * Holds one value of a variant attribute. Because inStock is transient, Gson skips it, so it must
 * be set in code.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class ProductVariantAttrOption(
    @SerializedName("id")
    val id: Int,
    @SerializedName("label")
    val label: String,
    @SerializedName("imageUrl")
    val attrImageUrl: String? = null,
    @Transient
    val inStock: Boolean
)
