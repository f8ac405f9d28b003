package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

/**
 * Model data to remove items from the cart,
 *
 * @property listIDS is the list ID of product
 */
data class RemoveFromShoppingCartRequest(
        @SerializedName("items") val listIDS: List<String>?
)
