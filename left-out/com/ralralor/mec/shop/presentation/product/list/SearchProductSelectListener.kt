/*
 * Handles picking a product from search. The product is stored first, then a non-empty channel
 * opens either the bundle screen or the filter results.
 */
package com.ralralor.mec.shop.presentation.product.list

import com.ralralor.core.domain.model.shop.Product

internal class SearchProductSelectListener(private val fragment: ProductListFragment) : (String?, Product?) -> Unit {

    override fun invoke(channel: String?, product: Product?) {
        // The product is stored even when the channel is empty and no navigation follows.
        product?.let { fragment.storeSelectedProduct(it) }

        if (!channel.isNullOrEmpty()) {
            if (product?.productType == "bundle") {
                // Takes the default sorting of the first PC builder category. If there is none, or
                // its sorting is null, the current sorting is left as it is.
                val defaultSorting = fragment.filterViewModel.categories
                    ?.firstOrNull { category -> category.isPcBuilder }
                    ?.defaultSorting
                // Sorting is applied before navigateToBundle, so the navigation sees the updated
                // filter state.
                defaultSorting?.let { order -> fragment.filterViewModel.setSorting(order) }
                fragment.navigateToBundle(channel, fragment.filterViewModel.isPcBuilderActive())
            } else {
                fragment.navigator.openFilterResults(channel, source = "Filter Results")
            }
        }
    }
}
