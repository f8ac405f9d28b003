/*
 * Defines four cart and checkout events. Each constructor fills in the event's parameters when the
 * event is created, so every event is complete once built. Products are reported by their sku
 * alone.
 */
package com.ralralor.core.presentation.analytics.events.backend

import com.ralralor.core.domain.model.shop.Product
import com.ralralor.core.presentation.analytics.AnalyticsEvents.AnalyticsEvent

// The cart events the app reports to its own backend's analytics.

class CartAddEvent(product: Product? = null, products: List<Product>? = null, listName: String? = null, screenName: String? = null) :
    AnalyticsEvent("cart_add") {
    init {
        // A given products list takes precedence over product. With neither, skus is an empty
        // list. For example, product A with products [B, C] reports [B.sku, C.sku].
        put("skus" to (products ?: listOfNotNull(product)).map { it.sku }, "list_name" to listName, "screen" to screenName)
    }
}

class CartRemoveEvent(product: Product, listName: String? = null) : AnalyticsEvent("cart_remove") {
    init {
        put("sku" to product.sku, "list_name" to listName)
    }
}

class CheckoutStartedEvent(products: List<Product>, listName: String?) : AnalyticsEvent("checkout_started") {
    init {
        put("skus" to products.map { it.sku }, "list_name" to listName)
    }
}

class RecommendationAddedEvent(product: Product) : AnalyticsEvent("recommendation_added") {
    init {
        put("sku" to product.sku)
    }
}
