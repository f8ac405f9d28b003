/*
 * Opens the promotional dialog through the fragment's navigator; it takes no input and returns
 * nothing.
 */
package com.ralralor.mec.shop.presentation.product.detail

/**
 * Handler for showing promo dialog.
 */
internal class ShowPromoDialogAction(
    private val fragment: ProductDetailFragment
) : () -> Unit {

    override fun invoke() {
        showPromoDialog()
    }

    private fun showPromoDialog() {
        fragment.navigator.showPromoDialog()
    }
}
