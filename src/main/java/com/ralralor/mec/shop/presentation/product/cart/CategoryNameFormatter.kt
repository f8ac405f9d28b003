/*
 * Turns a product category into its name as text, for use as a transform function.
 */
package com.ralralor.mec.shop.presentation.product.cart

import com.ralralor.core.domain.model.shop.ProductCategory

object CategoryNameFormatter : Function1<ProductCategory, CharSequence> {
    override fun invoke(category:ProductCategory): CharSequence {
       return category.name.toString()
    }
}
