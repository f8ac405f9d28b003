/*
 * Retries loading by delegating to the fragment's navigator; it takes no arguments.
 */
package com.ralralor.mec.shop.presentation.product.detail

internal class PresenterLoadAction(
    private val fragment: ProductDetailFragment
) : () -> Unit {

    override fun invoke() {
        retryLoad()
    }

    private fun retryLoad() {
        fragment.navigator.retry()
    }
}
