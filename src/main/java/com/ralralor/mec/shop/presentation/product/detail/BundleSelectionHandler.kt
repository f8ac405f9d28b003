/*
 * Hands a chosen bundle promotion and the products picked for it to the fragment's view model,
 * then reports the pick to analytics.
 */
package com.ralralor.mec.shop.presentation.product.detail

import com.ralralor.core.domain.model.shop.BundlePromotion
import com.ralralor.core.domain.model.shop.Product

internal class BundleSelectionHandler(
    private val fragment: ProductDetailFragment
) : (BundlePromotion, List<Product>) -> Unit {

    override fun invoke(bundlePromotion: BundlePromotion, selectedProducts: List<Product>) {
        onBundleSelected(bundlePromotion, selectedProducts)
    }

    private fun onBundleSelected(bundlePromotion: BundlePromotion, selectedProducts: List<Product>) {
        // The view model is updated before tracking runs.
        fragment.viewModel.updateBundleSelection(bundlePromotion, selectedProducts)
        // Only the picked products are sent to analytics, not the promotion.
        fragment.analyticsTracker.trackBundleSelected(selectedProducts)
    }
}
