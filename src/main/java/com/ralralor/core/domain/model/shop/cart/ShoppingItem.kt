package com.ralralor.core.domain.model.shop.cart

import com.google.gson.annotations.SerializedName
import com.ralralor.core.domain.model.shop.Product

/** One line of the shopping cart: a product and how many of it. */
data class ShoppingItem(
    @SerializedName("item_id") val itemId: String? = null,
    @SerializedName("sku") val sku: String? = null,
    @SerializedName("qty") val qty: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("price") val price: Double? = null,
    @SerializedName("product_type") val productType: String? = null,
    @SerializedName("quote_id") val quoteId: String? = null,
    @SerializedName("product") val product: Product? = null,
    /** The choices made for a bundle line. */
    @SerializedName("product_option") val productOption: ProductOption? = null
) {
    data class ProductOption(@SerializedName("extension_attributes") val extensionAttributes: Attributes?)

    data class Attributes(@SerializedName("bundle_options") val bundleOptionsCart: List<BundleOptionsDetailsCart?>?)
}
