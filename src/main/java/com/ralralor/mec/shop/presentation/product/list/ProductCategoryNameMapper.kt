/*
 * A stateless singleton that maps a ProductCategory to the string form of its name. Its shape fits
 * joinToString's transform parameter.
 */
package com.ralralor.mec.shop.presentation.product.list

import com.ralralor.core.domain.model.shop.ProductCategory

internal object ProductCategoryNameMapper : (ProductCategory) -> CharSequence {

    override fun invoke(productCategory: ProductCategory): CharSequence = productCategory.name.toString()
}
