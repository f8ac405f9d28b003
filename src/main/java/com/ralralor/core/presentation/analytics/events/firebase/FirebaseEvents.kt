/*
 * Defines shop events named after the analytics service's standard e-commerce events. Each is
 * created empty and filled by a setParams call that hands its arguments to put under fixed keys.
 * Several events share one field set but order its parameters differently.
 */
package com.ralralor.core.presentation.analytics.events.firebase

import com.ralralor.core.domain.model.shop.Product
import com.ralralor.core.presentation.analytics.AnalyticsEvents.AnalyticsEvent

// The shop's e-commerce events as the analytics service names them.

class AddToCartEvent : AnalyticsEvent("add_to_cart") {
    /**
     * sku and listName default to null, so a call may pass only the first nine arguments.
     */
    fun setParams(
        name: String?, id: Int?, price: Double?, brand: String?, categories: String?, productType: String?, quantity: Int?,
        currency: String?, variant: String?, sku: String? = null, listName: String? = null
    ) = put("name" to name, "id" to id, "price" to price, "brand" to brand, "categories" to categories, "product_type" to productType,
        "quantity" to quantity, "currency" to currency, "variant" to variant, "sku" to sku, "list_name" to listName)
}

class CartQuantityChangeEvent : AnalyticsEvent("cart_quantity_change") {
    /**
     * screen is the only non-null parameter, and the item is identified by itemId.
     */
    fun setParams(screen: String, itemId: Int?, quantity: Int?, newQuantity: Int?) =
        put("screen" to screen, "item_id" to itemId, "quantity" to quantity, "new_quantity" to newQuantity)
}

class CheckoutItemEvent : AnalyticsEvent("begin_checkout") {
    /**
     * Unlike CheckoutProductEvent, this takes a listId and puts sku before currency. Positional
     * calls must follow this order.
     */
    fun setParams(
        name: String?, id: Int?, price: Double?, brand: String?, categories: String?, productType: String?, quantity: Int?,
        sku: String?, currency: String?, listName: String?, listId: String?
    ) = put("name" to name, "id" to id, "price" to price, "brand" to brand, "categories" to categories, "product_type" to productType,
        "quantity" to quantity, "sku" to sku, "currency" to currency, "list_name" to listName, "list_id" to listId)
}

class CheckoutProductEvent : AnalyticsEvent("checkout_product") {
    fun setParams(
        name: String?, id: Int?, price: Double?, brand: String?, categories: String?, productType: String?, quantity: Int?,
        currency: String?, listName: String?, sku: String?
    ) = put("name" to name, "id" to id, "price" to price, "brand" to brand, "categories" to categories, "product_type" to productType,
        "quantity" to quantity, "currency" to currency, "list_name" to listName, "sku" to sku)
}

class ProductClickEvent : AnalyticsEvent("select_item") {
    /**
     * position is the tapped item's place in its list as the caller counts it. No categories key
     * is sent.
     */
    fun setParams(
        name: String?, id: Int?, price: Double?, brand: String?, productType: String?, position: Int?, listName: String?,
        currency: String?, sku: String?
    ) = put("name" to name, "id" to id, "price" to price, "brand" to brand, "product_type" to productType, "position" to position,
        "list_name" to listName, "currency" to currency, "sku" to sku)
}

class RecommendationSelectedEvent : AnalyticsEvent("recommendation_selected") {
    /**
     * Sends the same three fields as the wishlist event, read from the product.
     */
    fun setParams(product: Product) = put("sku" to product.sku, "name" to product.name, "price" to product.actualPrice)
}

class ViewCartEvent : AnalyticsEvent("view_cart") {
    /**
     * screenName defaults to null, so a call may give only the list name.
     */
    fun setParams(listName: String?, screenName: String? = null) = put("list_name" to listName, "screen" to screenName)
}
