/*
 * Holds one variant attribute with its label and its list of option values.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class ProductVariantAttr(
    @SerializedName("id")
    val id: String,
    @SerializedName("label")
    val label: String?,
    @SerializedName("options")
    val options: List<ProductVariantAttrOption>
){
    fun hasAttrImage () : Boolean {
        // Only the first option is checked, and an empty options list gives false.
        return options.firstOrNull()?.attrImageUrl != null
    }
}
