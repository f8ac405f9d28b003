/*
 * Turns product-page actions into named analytics events. Each public method picks an event name
 * and its key-value parameters. send then builds an AnalyticsEvent, copies the pairs into its
 * params map and passes it to the core tracker.
 */
package analytics

import com.ralralor.core.domain.model.shop.AddressCity
import com.ralralor.core.domain.model.shop.Product
import com.ralralor.core.presentation.analytics.AnalyticsEvents.AnalyticsEvent
import com.ralralor.core.presentation.analytics.AnalyticsTracker as Events

/** The product page's events, sent through the app's tracker. */
class AnalyticsTracker {
    /**
     * Pairs are copied in order, so a repeated key keeps its last value; null values are stored as
     * given.
     */
    private fun send(name: String, vararg params: Pair<String, Any?>) =
        Events.send(AnalyticsEvent(name).apply { params.forEach { (key, value) -> this.params[key] = value } })

    fun trackProductViewed(product: Product?, listName: String?) = send("pdp_view", "sku" to product?.sku, "list_name" to listName)

    fun trackBuyNow(product: Product?) = send("pdp_buy_now", "sku" to product?.sku)

    /**
     * Products with no sku are left out, so the list can be shorter than the bundle.
     */
    fun trackBundleSelected(products: List<Product>) = send("pdp_bundle_selected", "skus" to products.mapNotNull { it.sku })

    fun trackBundleItemClicked(product: Product) = send("pdp_bundle_item", "sku" to product.sku)

    fun trackRecommendationClicked(product: Product) = send("pdp_recommendation", "sku" to product.sku)

    fun trackReset() = send("pdp_open_wishlist")

    /** The cities the product can be delivered to were shown. */
    fun setAddressCities(cities: List<AddressCity>) = send("pdp_delivery_cities", "count" to cities.size)
}
