/*
 * When invoked, clears the navigator's selection and then records a reset event, both through the
 * fragment.
 */
package com.ralralor.mec.shop.presentation.product.detail

internal class ResetStateAction(
    private val fragment: ProductDetailFragment
) : () -> Unit {

    override fun invoke() {
        resetState()
    }

    private fun resetState() {
        fragment.navigator.clearSelection()
        fragment.analyticsTracker.trackReset()
    }
}
