package com.ralralor.mec.shop.presentation.pcBuilder

/**
 * Opens the product with the clicked SKU through the fragment's navigator.
 */
internal class ProductNavigationHandler(
    private val fragment: PcBuilderLandingPageFragment,
    private val sku: String,
) : (String) -> Unit {

    fun navigateToProduct(productSku: String) {
        // The constructor sku goes in as source, while the clicked productSku is the product that
        // gets opened.
        fragment.navigator.openProductDetail(productSku, source = sku)
    }

    override fun invoke(productSku: String) {
        navigateToProduct(productSku)
    }
}
