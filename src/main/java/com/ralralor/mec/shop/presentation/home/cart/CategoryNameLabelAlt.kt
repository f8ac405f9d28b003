/*
 * Function value giving a ProductCategory's name as toString() text.
 */
package com.ralralor.mec.shop.presentation.home.cart

import com.ralralor.core.domain.model.shop.ProductCategory

internal val CategoryNameLabelAlt: (ProductCategory) -> CharSequence = { it.name.toString() }
