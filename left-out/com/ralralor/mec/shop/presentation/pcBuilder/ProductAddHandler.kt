package com.ralralor.mec.shop.presentation.pcBuilder

/**
 * Changes the cart item of the clicked SKU with the flag set.
 */
internal class ProductAddHandler(
    private val fragment: PcBuilderLandingPageFragment,
) : (String) -> Unit {

    fun addProductToCart(productSku: String) {
        // The true flag is the only thing that separates this call from ProductRemoveHandler.
        fragment.changeCartItem(productSku, fragment.cartSource, true)
    }

    override fun invoke(productSku: String) {
        addProductToCart(productSku)
    }
}
