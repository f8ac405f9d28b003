/*
 * Request body for one cart item: Gson sends the quantity as a string under the key qty.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

data class UpdateShoppingCartRequest(
    @SerializedName("qty")
    val quantity: String?,

    @SerializedName("itemId")
    val itemId: String?,
)
