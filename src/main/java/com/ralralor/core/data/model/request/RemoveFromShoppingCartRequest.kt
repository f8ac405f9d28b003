package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName as c_2

/**
 * Model data to remove items from the cart,
 *
 * @property listIDS is the list ID of product
 */
data class RemoveFromShoppingCartRequest(
        @c_2("items") val listIDS: List<String>?
)
