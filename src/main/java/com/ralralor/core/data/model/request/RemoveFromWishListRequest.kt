package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName as c_2

/**
 * Request body for removing Product from wish list
 *
 * @property listSku list of product wish list
 */
data class RemoveFromWishListRequest(
        @c_2("items") val listSku: List<String>?
)
