/*
 * Toggles a product's wishlist state and records the toggle for analytics; a null product does
 * nothing.
 */
package com.ralralor.mec.shop.presentation.pcBuilder

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.ralralor.core.domain.model.shop.Product
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import tracking.OtpAddressType

class WishlistCallback(private val fragment: PcBuilderLandingPageFragment) : (Product?) -> Unit {
    override fun invoke(product: Product?) {
        product?.let {
            // A null wishListed is passed as false.
            fragment.wishlistRepository.toggleWishlist(it.wishListed ?: false, it.sku)
            // The analytics event and the Adjust event are sent after the toggle call, for every
            // non-null product.
            AnalyticsEvents.Wishlist.WishlistToggled(
                product = it,
                source = OtpAddressType.shop.name
            ).send()
            Adjust.trackEvent(AdjustEvent("ADJUST_EVENT_TOKEN"))
        }
    }
}
