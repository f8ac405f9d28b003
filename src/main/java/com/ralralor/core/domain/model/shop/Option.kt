/*
 * Gson model of a product option: a code plus two ProductVariantAttrOption values, the attribute
 * and the one under selected_option.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class Option(
    @SerializedName("code")
    val code: String?,
    @SerializedName("attribute")
    val attribute: ProductVariantAttrOption?,
    @SerializedName("selected_option")
    val selectedOption: ProductVariantAttrOption?
)
