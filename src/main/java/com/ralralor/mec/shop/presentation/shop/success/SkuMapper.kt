/*
 * Singleton function that turns a ProductItem into its sku as text through a string template.
 */
package com.ralralor.mec.shop.presentation.shop.success

import com.ralralor.core.domain.model.shop.order.ProductItem

internal object SkuMapper : (ProductItem) -> CharSequence {
    override fun invoke(it: ProductItem): CharSequence =
        "${it.sku}"
}
