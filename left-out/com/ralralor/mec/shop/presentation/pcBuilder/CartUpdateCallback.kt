/*
 * After a cart change, a non-null category reloads its catalog with the current query and filters;
 * onCartUpdated runs either way.
 */
package com.ralralor.mec.shop.presentation.pcBuilder

class CartUpdateCallback(private val fragment: PcBuilderLandingPageFragment) : (String?, Int?) -> Unit {
    override fun invoke(category: String?, quantity: Int?) {
        category?.let {
            fragment.loadCatalog(it, fragment.currentQuery, filters = fragment.currentFilters)
        }
        fragment.onCartUpdated(category, quantity)
    }
}
