/*
 * Models a bundle promotion read from JSON with Gson and flattens its main product and bundled
 * items into one product list.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class BundlePromotion(
    @SerializedName("bundle_details")
    val bundleDetails: BundleDetails,

    @SerializedName("items")
    val bundleItems: List<BundleItem> = emptyList(),

    val mainProduct: Product? = null
) {

    fun getBundleProductList(): List<Product> {
        val bundleProducts = bundleItems.map { it.productDetails }.toMutableList()
        mainProduct?.let {
            // The main product, when present, goes first: two items plus a main product yield
            // three products, main one at index 0.
            bundleProducts.add(0, it)
        }
        return bundleProducts
    }

}
