/*
 * Returns the toString of a ProductCategory's name, the same mapping as CategoryNameMapper.
 */
package com.ralralor.mec.shop.presentation.shop.payment

import com.ralralor.core.domain.model.shop.ProductCategory

private object CategoryNameSelector : (ProductCategory) -> CharSequence {
    override operator fun invoke(it: ProductCategory): CharSequence = it.name.toString()
}
