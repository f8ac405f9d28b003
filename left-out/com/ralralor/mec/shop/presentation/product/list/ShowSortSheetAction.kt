/*
 * Opens the sort sheet through the fragment's navigator, hosted in the fragment's child fragment
 * manager.
 */
package com.ralralor.mec.shop.presentation.product.list

internal class ShowSortSheetAction(private val fragment: ProductListFragment) : () -> Unit {

    override fun invoke() {
        fragment.navigator.showSortSheet(fragment.childFragmentManager)
    }
}
