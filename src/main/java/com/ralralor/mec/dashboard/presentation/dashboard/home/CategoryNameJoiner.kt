/*
 * Function object that turns a product category into its name's string form.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.home

import com.ralralor.core.domain.model.shop.ProductCategory

internal object CategoryNameJoiner : (ProductCategory) -> CharSequence {
    override fun invoke(it: ProductCategory) = it.name.toString()
}
