package com.ralralor.core.domain.model.shop.cart

import com.google.gson.annotations.SerializedName

/** The owner of a cart. */
data class Customer(
    @SerializedName("id") val id: Int?,
    @SerializedName("email") val email: String?,
    @SerializedName("firstname") val firstname: String?,
    @SerializedName("lastname") val lastname: String?
)
