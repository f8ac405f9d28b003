package tracker

import com.ralralor.core.presentation.analytics.AnalyticsEvents

/** Reports what is done with the cart from the PC builder. */
class CartTracker {
    fun logViewCart() = AnalyticsEvents.Shop.CartButtonClicked().setType("pc_builder").send()

    fun logAddToCart(sku: String?, name: String?, source: String, price: Double?, quantity: Int, currency: String?) =
        AnalyticsEvents.Custom.PcBuilderCartAddition().setParams(sku, name, source, price, quantity, currency).send()
}
