package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

/**
 * Request body for removing Product from wish list
 *
 * @property listSku list of product wish list
 */
data class RemoveFromWishListRequest(
        @SerializedName("items") val listSku: List<String>?
)
