/*
 * Singleton function that maps a ProductCategory to its name as text, via a string template.
 */
package com.ralralor.mec.shop.presentation.shop.success

import com.ralralor.core.domain.model.shop.ProductCategory

internal object CategoryNameMapper : (ProductCategory) -> CharSequence {
    override fun invoke(it: ProductCategory): CharSequence =
        "${it.name}"
}
