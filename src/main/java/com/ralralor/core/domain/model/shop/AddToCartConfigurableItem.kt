/*
 * One configurable option for a cart item: an id with its chosen value, both nullable.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class AddToCartConfigurableItem(
    @SerializedName("id")
    val id: String?,
    @SerializedName("value")
    val value: String?
)
