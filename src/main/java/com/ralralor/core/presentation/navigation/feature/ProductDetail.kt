/*
 * Builds the product detail activity Intent from a parent SKU, with an optional child SKU and list
 * name that are put as extras even when null.
 */
package com.ralralor.core.presentation.navigation.feature

import android.content.Intent
import zj.NavigationHelper

object ProductDetail {

    fun createIntent(parentSku: String, childSku: String?, listName: String?): Intent? {
        return createActivityIntent()?.apply {
            putExtra("parent-sku", parentSku)
            putExtra("child-sku", childSku)
            putExtra("list_name", listName)
        }
    }

    fun createActivityIntent(): Intent? {
        return NavigationHelper.createIntent("com.ralralor.mec.shop.presentation.product.detail.ProductDetailActivity")
    }
}
