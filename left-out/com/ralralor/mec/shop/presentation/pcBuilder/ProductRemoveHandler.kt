package com.ralralor.mec.shop.presentation.pcBuilder

/**
 * Changes the cart item of the clicked SKU, leaving the remaining arguments at their defaults.
 */
internal class ProductRemoveHandler(
    private val fragment: PcBuilderLandingPageFragment,
) : (String) -> Unit {

    fun removeProductFromCart(productSku: String) {
        // Only the missing true flag separates this call from the one in ProductAddHandler.
        fragment.changeCartItem(productSku, fragment.cartSource)
    }

    override fun invoke(productSku: String) {
        removeProductFromCart(productSku)
    }
}
