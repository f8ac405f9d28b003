/*
 * Request body sending cart items under the "items" JSON key; the list may be null.
 */
package com.ralralor.core.data.model.request

import com.ralralor.core.domain.model.shop.AddToCartItem
import com.google.gson.annotations.SerializedName

data class AddToCartRequest(
    @SerializedName("items") val items: List<AddToCartItem>?
)
