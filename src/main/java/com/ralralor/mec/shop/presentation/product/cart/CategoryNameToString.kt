/*
 * Returns a category's name converted with toString, as a reusable one-argument function.
 */
package com.ralralor.mec.shop.presentation.product.cart

import com.ralralor.core.domain.model.shop.ProductCategory

object CategoryNameToString : Function1<ProductCategory, CharSequence> {
    override fun invoke(category:ProductCategory): CharSequence {
       return category.name.toString()
    }
}
