/*
 * Orders product variants by price; a null variant or null price sorts before any priced one.
 */
package com.ralralor.mec.wallet.presentation.wallet

import com.ralralor.core.domain.model.shop.ProductVariant

internal class PriceComparator : Comparator<ProductVariant?> {

    override fun compare(p0: ProductVariant?, p1: ProductVariant?): Int {
        return compareValues(p0?.price, p1?.price)
    }
}
