/*
 * Toggles wishlist state for a tapped product, then records an analytics wishlist event and an
 * Adjust event. A null product does nothing.
 */
package com.ralralor.mec.shop.presentation.product.list

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.ralralor.core.domain.model.shop.Product
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import yi.OtpAddressType

internal class WishlistToggleListener(private val fragment: ProductListFragment) : (Product?) -> Unit {

    override fun invoke(product: Product?) {
        if (product != null) {
            // A null wishListed flag is passed as false, together with the product's sku.
            fragment.viewModel.setWishlisted(product.wishListed ?: false, product.sku)
            AnalyticsEvents.Products.WishlistEvent(product = product, channel = OtpAddressType.product_list.name).track()
            // The Adjust event uses a fixed token string on every call.
            Adjust.trackEvent(AdjustEvent("ADJUST_EVENT_TOKEN"))
        }
    }
}
