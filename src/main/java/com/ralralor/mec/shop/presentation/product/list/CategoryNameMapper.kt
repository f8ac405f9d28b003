/*
 * Maps a ProductCategory to display text by calling toString on its name.
 */
package com.ralralor.mec.shop.presentation.product.list

import com.ralralor.core.domain.model.shop.ProductCategory

internal object CategoryNameMapper : (ProductCategory) -> CharSequence {
    override fun invoke(category: ProductCategory): CharSequence = category.name.toString()
}
