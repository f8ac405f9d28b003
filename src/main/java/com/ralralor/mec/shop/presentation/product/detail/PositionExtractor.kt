/*
 * A function object that maps a Pdp to its position string.
 */
package com.ralralor.mec.shop.presentation.product.detail

import com.ralralor.core.domain.model.shop.cart.Pdp

object PositionExtractor : (Pdp) -> String {
    override fun invoke(pdp: Pdp): String = pdp.position
}
