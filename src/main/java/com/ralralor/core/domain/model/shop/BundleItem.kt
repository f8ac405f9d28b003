/*
 * Gson-mapped entry of a bundle: its bundle id, name, quantity, SKU and nested product details.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

/**
 * Every field is required, with no defaults.
 */
public data class BundleItem(
    @SerializedName("bundle_id") val bundleId: Long,
    @SerializedName("name") val bundleItemName: String,
    @SerializedName("qty") val quantity: Int,
    @SerializedName("sku") val sku: String,
    @SerializedName("product_details") val productDetails: Product
)
