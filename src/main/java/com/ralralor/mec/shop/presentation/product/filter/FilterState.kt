package com.ralralor.mec.shop.presentation.product.filter

import com.ralralor.mec.R

/** A section of the product filter: the tag of its page, its title, and whether it is the one shown. */
data class FilterState(val tag: String, val titleRes: Int, val selected: Boolean = false) {
    companion object {
        /** The four sections, brands shown first. */
        val default: MutableList<FilterState>
            get() = mutableListOf(
                FilterState("FilterByBrand", R.string.filter_by_brand, true),
                FilterState("FilterByPrice", R.string.filter_by_price),
                FilterState("FilterByCategory", R.string.filterByCategoryTitle),
                FilterState("FilterBySale", R.string.filter_by_sale),
            )
    }
}
