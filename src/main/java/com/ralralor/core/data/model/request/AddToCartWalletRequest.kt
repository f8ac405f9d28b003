/*
 * Gson-serialized cart payload: a nullable list of AddToCartItem entries plus a required
 * cart_source string.
 */
package com.ralralor.core.data.model.request

import com.ralralor.core.domain.model.shop.AddToCartItem

import com.google.gson.annotations.SerializedName

data class AddToCartWalletRequest(
    @SerializedName("items")
    val items: List<AddToCartItem?>?,
    @SerializedName("cart_source")
    val cartSource: String
)
