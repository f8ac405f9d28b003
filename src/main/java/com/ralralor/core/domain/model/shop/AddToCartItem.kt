/*
 * Cart line request for Gson: quantity is sent as a string under qty, addedFrom under addedIn, and
 * both option lists default to empty when not passed to the constructor.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class AddToCartItem(
    @SerializedName("sku")
    val sku: String?,
    @SerializedName("qty")
    val quantity: String?,
    @SerializedName("addedIn")
    val addedFrom: String,
    @SerializedName("bundleOptions")
    val bundleOptions: List<AddToCartBundleItem> = listOf(),
    @SerializedName("configurableOptions")
    val configurableOptions: List<AddToCartConfigurableItem> = listOf(),
)
