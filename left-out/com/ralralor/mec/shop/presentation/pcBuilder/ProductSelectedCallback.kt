/*
 * Rebuilds the fragment's selected options for the chosen product; a null product is ignored.
 */
package com.ralralor.mec.shop.presentation.pcBuilder

import com.ralralor.core.domain.model.shop.Product

class ProductSelectedCallback(private val fragment: PcBuilderLandingPageFragment) : (Product?) -> Unit {
    override fun invoke(product: Product?) {
        product?.let {
            fragment.rebuildSelectedOptions(it)
        }
    }
}
