/*
 * Builds product events whose shared constructor records the product's sku, name and actualPrice,
 * together with quantity, bundle flags, chosen bundle option ids and surface. Subclasses only fix
 * the event name and choose which arguments they pass on.
 */
package com.ralralor.core.presentation.analytics.events.ecommerce

import com.ralralor.core.domain.model.shop.BundleOptionDetails
import com.ralralor.core.domain.model.shop.Product
import com.ralralor.core.presentation.analytics.AnalyticsEvents.AnalyticsEvent

// The store's e-commerce events of a product: its bundle choices (the default ones or not) go with it.

open class ProductEvent(
    name: String, product: Product, quantity: Long? = null, isDefaultSelection: Boolean = false, isBundle: Boolean = false,
    bundleOptionDetails: List<BundleOptionDetails?> = emptyList(), surfaceName: String? = null
) : AnalyticsEvent(name) {
    init {
        // Entries of bundleOptionDetails that are null, or whose id is null, are skipped, so [A,
        // null, B] reports [A.id, B.id]. An empty list reports an empty list.
        put("sku" to product.sku, "name" to product.name, "price" to product.actualPrice, "quantity" to quantity, "default_selection" to isDefaultSelection,
            "bundle" to isBundle, "bundle_options" to bundleOptionDetails.mapNotNull { it?.id }, "surface" to surfaceName)
    }
}

class AddToCartEvent(product: Product, isDefaultSelection: Boolean, isBundle: Boolean, bundleOptionDetails: List<BundleOptionDetails?>) :
    ProductEvent("add_to_cart", product, null, isDefaultSelection, isBundle, bundleOptionDetails)

class RemoveFromCartEvent(
    product: Product, quantity: Long? = null, isDefaultSelection: Boolean, isBundle: Boolean, bundleOptionDetails: List<BundleOptionDetails?>,
    surfaceName: String
) : ProductEvent("remove_from_cart", product, quantity, isDefaultSelection, isBundle, bundleOptionDetails, surfaceName)

class AddToWishlistEvent(product: Product) : ProductEvent("add_to_wishlist", product)

class ProductImpressionEvent(
    products: List<Product>, product: Product, isDefaultSelection: Boolean = false, isBundle: Boolean = false,
    bundleOptionDetails: List<BundleOptionDetails?> = emptyList(), isListImpression: Boolean, listName: String
) : ProductEvent("view_item", product, null, isDefaultSelection, isBundle, bundleOptionDetails, listName) {
    init {
        // Runs after ProductEvent's init and adds the size of the surrounding list. Through the
        // superclass, listName goes under the surface key, not list_name.
        put("list_size" to products.size, "list_impression" to isListImpression)
    }
}
