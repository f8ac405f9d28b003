/*
 * Routes a product tap in the list by stock state, product type and channel. A null product, or an
 * empty or null channel, leads to no action.
 */
package com.ralralor.mec.shop.presentation.product.list

import com.ralralor.core.domain.model.shop.Product
import yi.AddToCartSource

internal class ProductClickListener(private val fragment: ProductListFragment) : (String?, Product?) -> Unit {

    override fun invoke(channel: String?, product: Product?) {
        if (product != null) {
            // Simple, in-stock products go to the bundle screen if they are bundles. Otherwise
            // they are added to the cart or sent to pair selection.
            if (!product.isConfigurable && !product.isOutOfStock) {
                // The type check is an exact, case-sensitive match on "bundle".
                if (!channel.isNullOrEmpty() && product.productType == "bundle") {
                    fragment.navigateToBundle(channel, fragment.filterViewModel.isPcBuilderActive())
                } else if (!channel.isNullOrEmpty()) {
                    // The product is remembered before either add-to-cart path, so the fragment
                    // holds it even when pair selection opens.
                    fragment.rememberConfigurableProduct(product)
                    val pairSkus = product.pairSku
                    // With no pair SKUs the product is added directly. Otherwise the SKUs are
                    // copied into an ArrayList for the pair selection sheet.
                    if (pairSkus.isNullOrEmpty()) {
                        fragment.viewModel.addToCart(channel, AddToCartSource.PRODUCT_LISTING)
                    } else {
                        fragment.navigator.showPairSelection(
                            fragment.getChildFragmentManager(),
                            channel,
                            ArrayList(pairSkus),
                            AddToCartSource.PRODUCT_LISTING.value
                        )
                    }
                }
            } else if (!channel.isNullOrEmpty()) {
                if (product.productType == "bundle") {
                    fragment.navigateToBundle(channel, fragment.filterViewModel.isPcBuilderActive())
                } else {
                    fragment.navigator.openFilterResults(channel)
                }
            }
        }
    }
}
