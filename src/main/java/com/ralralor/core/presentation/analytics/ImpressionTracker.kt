package com.ralralor.core.presentation.analytics

import com.ralralor.core.domain.model.shop.Product

/** Collects the products a list showed and reports them together as one event. */
interface ImpressionTracker {
    val viewedProducts: MutableSet<Product>
    val eventName: String
    val listName: String?
    val listIndex: Int?

    fun addImpression(product: Product) {
        viewedProducts.add(product)
    }

    fun removeImpression(product: Product) {
        viewedProducts.remove(product)
    }

    /** Sends what was seen since the last flush, then starts again. */
    fun flushImpressions() {
        if (viewedProducts.isEmpty()) return
        AnalyticsEvents.AnalyticsEvent(eventName).apply {
            params["list_name"] = listName
            params["list_index"] = listIndex
            params["items"] = viewedProducts.map { it.sku }
        }.send()
        viewedProducts.clear()
    }
}
