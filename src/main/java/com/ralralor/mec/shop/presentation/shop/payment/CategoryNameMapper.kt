/*
 * Turns a ProductCategory into a CharSequence by calling toString on its name.
 */
package com.ralralor.mec.shop.presentation.shop.payment

import com.ralralor.core.domain.model.shop.ProductCategory

private object CategoryNameMapper : (ProductCategory) -> CharSequence {
    override operator fun invoke(it: ProductCategory): CharSequence = it.name.toString()
}
