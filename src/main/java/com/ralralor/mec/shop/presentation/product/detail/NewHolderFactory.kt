/*
 * Supplies a newly constructed ProductHolder on each invocation.
 */
package com.ralralor.mec.shop.presentation.product.detail

import holder.ProductHolder

object NewHolderFactory : () -> ProductHolder {
    override fun invoke(): ProductHolder = ProductHolder()
}
