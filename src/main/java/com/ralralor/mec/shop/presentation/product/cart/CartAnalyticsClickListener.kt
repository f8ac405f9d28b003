/*
 * On click, opens the shop via the fragment's navigator, then logs a cart-button event typed with
 * the cart address type's name.
 */
package com.ralralor.mec.shop.presentation.product.cart

import tracking.OtpAddressType
import android.view.View
import com.ralralor.core.presentation.analytics.AnalyticsEvents

internal class CartAnalyticsClickListener(private val fragment: ShoppingCartFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.navigator.openShop()
        AnalyticsEvents.Shop.CartButtonClicked()
            .setType(OtpAddressType.cart.name)
            .log()
    }
}
