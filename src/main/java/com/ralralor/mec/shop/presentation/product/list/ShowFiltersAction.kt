/*
 * Opens the filters screen through the fragment's navigator each time it is invoked.
 */
package com.ralralor.mec.shop.presentation.product.list

internal class ShowFiltersAction(private val fragment: ProductListFragment) : () -> Unit {

    override fun invoke() {
        fragment.navigator.openFilters()
    }
}
