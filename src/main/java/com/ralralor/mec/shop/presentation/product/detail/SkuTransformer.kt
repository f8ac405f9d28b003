/*
 * A stateless single instance that turns a sku string into formatted text with formatSku.
 */
package com.ralralor.mec.shop.presentation.product.detail

import com.ralralor.core.presentation.extensions.formatSku

internal object SkuTransformer : (String) -> CharSequence {
    override fun invoke(sku: String): CharSequence =
        sku.formatSku()
}
