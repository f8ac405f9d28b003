/*
 * Passes a toggled product's wishlisted flag and its sku to the view model's setWishlisted.
 */
package com.ralralor.mec.shop.presentation.product.detail

import com.ralralor.core.domain.model.shop.Product

/**
 * Handler for wishlist toggle actions on a product.
 */
internal class WishlistToggleHandler(
    private val fragment: ProductDetailFragment
) : (Product) -> Unit {

    override fun invoke(product: Product) {
        onWishlistToggled(product)
    }

    private fun onWishlistToggled(product: Product) {
        // A null wishListed flag is sent as false, while the sku is passed on even when it is
        // null.
        fragment.viewModel.setWishlisted(product.wishListed ?: false, product.sku)
    }
}
