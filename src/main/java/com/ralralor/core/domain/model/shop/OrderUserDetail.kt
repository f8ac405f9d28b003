/*
 * Gson model holding an order's email and phone, both declared non-null.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class OrderUserDetail(
    @SerializedName("email")
    val email: String,
    @SerializedName("phone")
    val phone: String
)
