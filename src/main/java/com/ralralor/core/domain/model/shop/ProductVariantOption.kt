/*
 * Pairs an option code, which is the key into a variant's productOptions, with its attribute.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class ProductVariantOption(
    @SerializedName("code")
    val code: String,
    @SerializedName("attribute")
    val attrs: ProductVariantAttr
)
