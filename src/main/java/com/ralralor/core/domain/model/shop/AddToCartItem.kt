package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName as c_2

/**
 * quantity is a String here, unlike the Int qty of a bundle item. addedFrom is the only required
 * field.
 */
data class AddToCartItem(
    @c_2("sku")
    val sku: String?,
    @c_2("qty")
    val quantity: String?,
    @c_2("addedIn")
    val addedFrom: String,
    @c_2("bundleOptions")
    val bundleOptions: List<AddToCartBundleItem> = listOf(),
    @c_2("configurableOptions")
    val configurableOptions: List<AddToCartConfigurableItem> = listOf(),
)
