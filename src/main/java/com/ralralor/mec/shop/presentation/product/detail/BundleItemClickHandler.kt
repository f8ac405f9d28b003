/*
 * Opens a clicked bundle item's product page through the fragment's navigator, then records the
 * click with the fragment's analytics tracker.
 */
package com.ralralor.mec.shop.presentation.product.detail

import com.ralralor.core.domain.model.shop.Product

internal class BundleItemClickHandler(
    private val fragment: ProductDetailFragment
) : (Product) -> Unit {

    override fun invoke(product: Product) {
        onBundleItemClicked(product)
    }

    private fun onBundleItemClicked(product: Product) {
        // A null sku skips both the navigation and the tracking.
        product.sku?.let { sku ->
            fragment.navigator.openProduct(sku, listName = "Bundle Item")
            fragment.analyticsTracker.trackBundleItemClicked(product)
        }
    }
}
