/*
 * Asks the view model to load gifts for a tapped related product.
 */
package com.ralralor.mec.shop.presentation.product.detail

import com.ralralor.core.domain.model.shop.Product
import referral.Referral

/**
 * Handler for related product click events.
 */
internal class RelatedProductClickHandler(
    private val fragment: ProductDetailFragment
) : (Product) -> Unit {

    override fun invoke(product: Product) {
        onRelatedProductClicked(product)
    }

    private fun onRelatedProductClicked(product: Product) {
        // The GiftSelectionHandler passed here opens the gift selection screen when it is called
        // with a list of gift skus. The request is tagged with the related-products referral.
        fragment.viewModel.loadGifts(
            product,
            Referral.PDP_RELATED_PRODUCTS,
            GiftSelectionHandler(fragment)
        )
    }
}
