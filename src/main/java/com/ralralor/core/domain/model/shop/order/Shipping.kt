package com.ralralor.core.domain.model.shop.order

import com.google.gson.annotations.SerializedName as c_2

/**
 * Address, method and total may each be null independently of the others.
 */
data class Shipping(
    @c_2("address") val address: Address?,
    @c_2("method") val method: String?,
    @c_2("total") val total: Total?
)
