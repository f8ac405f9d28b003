package tracking

import com.ralralor.core.presentation.analytics.AnalyticsEvents

/** Reports a part chosen for a PC build. */
class EventTracker {
    fun trackEvent(productId: String?, productName: String?, type: String, price: Double?, currency: String?, quantity: Int) =
        AnalyticsEvents.Custom.PcBuilderPartSelected().setParams(productId, productName, type, price, currency, quantity).send()
}
