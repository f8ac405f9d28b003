package com.ralralor.core.domain.model.shop.cart

import com.google.gson.annotations.SerializedName as c_2

/**
 * percent is a String?, not a number, so parse it before arithmetic.
 */
data class Rate(
    @c_2("percent")
    val percent: String?,
    @c_2("title")
    val title: String?
)
