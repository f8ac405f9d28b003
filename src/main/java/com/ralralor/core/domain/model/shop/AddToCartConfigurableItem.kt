package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields may be null, and there is no default.
 */
data class AddToCartConfigurableItem(
    @c_2("id")
    val id: String?,
    @c_2("value")
    val value: String?
)
