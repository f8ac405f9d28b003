/*
 * Each invocation simply calls shareFromMenu on the held fragment.
 */
package com.ralralor.mec.shop.presentation.product.detail

class ReloadAction(private val fragment: ProductDetailFragment) : () -> Unit {
    override fun invoke() {
        fragment.shareFromMenu()
    }
}
