/*
 * Records every recommendation tap, then opens the tapped product's page when it has a sku.
 */
package com.ralralor.mec.shop.presentation.product.detail

import com.ralralor.core.domain.model.shop.Product

/**
 * Handler for recommendation product click events.
 */
internal class RecommendationClickHandler(
    private val fragment: ProductDetailFragment
) : (Product) -> Unit {

    override fun invoke(product: Product) {
        onRecommendationClicked(product)
    }

    private fun onRecommendationClicked(product: Product) {
        fragment.analyticsTracker.trackRecommendationClicked(product)
        // Null and empty skus are both skipped here, but the tap was already tracked above.
        if (!product.sku.isNullOrEmpty()) {
            fragment.navigator.openProduct(product.sku!!, listName = "pdp_recommendations")
        }
    }
}
