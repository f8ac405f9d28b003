/*
 * Asks the fragment's navigator to reload each time it is invoked. It holds no state of its own.
 */
package com.ralralor.mec.shop.presentation.product.list

internal class RefreshProductsAction(private val fragment: ProductListFragment) : () -> Unit {

    override fun invoke() {
        fragment.navigator.reload()
    }
}
