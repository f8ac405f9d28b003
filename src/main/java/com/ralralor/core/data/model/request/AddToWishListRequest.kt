/*
 * Carries SKUs; Gson writes the listSku property under the JSON key items.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

data class AddToWishListRequest(
    @SerializedName("items")
    val listSku: List<String?>?
)
