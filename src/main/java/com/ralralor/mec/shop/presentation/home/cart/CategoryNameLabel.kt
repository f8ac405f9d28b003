/*
 * Labels a ProductCategory with the toString() text of its name.
 */
package com.ralralor.mec.shop.presentation.home.cart

import com.ralralor.core.domain.model.shop.ProductCategory

internal val CategoryNameLabel: (ProductCategory) -> CharSequence = { it.name.toString() }
