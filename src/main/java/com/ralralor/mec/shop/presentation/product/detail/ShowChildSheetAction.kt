/*
 * Shows the child sheet through the fragment's navigator, passing along the fragment's own child
 * fragment manager.
 */
package com.ralralor.mec.shop.presentation.product.detail

/**
 * Handler for showing child sheet.
 */
internal class ShowChildSheetAction(
    private val fragment: ProductDetailFragment
) : () -> Unit {

    override fun invoke() {
        showChildSheet()
    }

    private fun showChildSheet() {
        fragment.navigator.showChildSheet(fragment.childFragmentManager)
    }
}
