/*
 * Describes one product option with its code, its chosen value, the values that can be selected
 * and a visibility flag, all read from JSON.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class ProductOption(
    @SerializedName("code") val code: String?,
    @SerializedName("selected_option") val selectedOption: ProductSelectedOption?,
    @SerializedName("selectable_options") val selectableOptions: List<ProductSelectedOption>?,
    @SerializedName ("attribute") val attribute: ProductSelectedOption?,
    @SerializedName ("visibility") var visibility: Boolean?
) {
    fun isDefaultCategoryAttr(): Boolean {
        // The match ignores case, so "Reporting_Category" also counts; a null code gives false.
        return code.equals(DEFAULT_CATEGORY, true)
    }

    fun isOptionVisible(): Boolean {
        // A visibility missing from the data counts as visible.
        return this.visibility ?: true
    }

    companion object {
        private const val DEFAULT_CATEGORY = "reporting_category"
    }
}
