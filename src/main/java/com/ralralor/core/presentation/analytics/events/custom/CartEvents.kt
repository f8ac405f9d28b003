/*
 * Defines analytics events that start empty and get their parameters from a build call. The two
 * cart-item events share one build through CartItemEvent and differ only in event name.
 */
package com.ralralor.core.presentation.analytics.events.custom

import com.ralralor.core.domain.model.shop.Product
import com.ralralor.core.presentation.analytics.AnalyticsEvents.AnalyticsEvent

// The cart's and wishlist's own events, as the analytics service names them.

class RemovedCartProductEvent : AnalyticsEvent("cart_product_removed") {
    /**
     * Every argument may be null, and each is handed to put under its key, so the caller decides
     * which fields are known.
     */
    fun build(id: Int?, name: String?, quantity: Int?, sku: String?, cartId: String?, price: Double?, currency: String?, categories: String?) =
        put("id" to id, "name" to name, "quantity" to quantity, "sku" to sku, "cart_id" to cartId, "price" to price, "currency" to currency,
            "categories" to categories)
}

class RemovedProductEvent : AnalyticsEvent("product_removed") {
    /**
     * Sends the same kind of fields as the cart-line removal, but adds brand and product_type and
     * leaves out cart_id. Its parameter order differs from RemovedCartProductEvent's build, so
     * named arguments keep values from being swapped.
     */
    fun build(
        name: String?, id: Int?, price: Double?, brand: String?, categories: String?, productType: String?, quantity: Int?, currency: String?,
        sku: String?
    ) = put("name" to name, "id" to id, "price" to price, "brand" to brand, "categories" to categories, "product_type" to productType,
        "quantity" to quantity, "currency" to currency, "sku" to sku)
}

class WishlistCustomEvent : AnalyticsEvent("wishlist_added") {
    /**
     * Reads sku, name and actualPrice from the product itself, so callers pass no separate fields.
     */
    fun build(product: Product) = put("sku" to product.sku, "name" to product.name, "price" to product.actualPrice)
}

/** A cart line seen ([CartItemViewEvent]) or shown in a list ([CartItemImpressionEvent]). */
open class CartItemEvent(name: String) : AnalyticsEvent(name) {
    fun build(
        name: String?, id: Int?, price: Double?, brand: String?, categories: String?, productType: String?, quantity: Int?,
        sku: String?, currency: String?, listName: String?, screen: String? = null
    ) = put("name" to name, "id" to id, "price" to price, "brand" to brand, "categories" to categories, "product_type" to productType,
        "quantity" to quantity, "sku" to sku, "currency" to currency, "list_name" to listName, "screen" to screen)
}

class CartItemViewEvent : CartItemEvent("cart_item_view")

class CartItemImpressionEvent : CartItemEvent("cart_item_impression")
