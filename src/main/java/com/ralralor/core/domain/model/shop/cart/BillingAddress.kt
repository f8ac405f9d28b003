package com.ralralor.core.domain.model.shop.cart

import com.google.gson.annotations.SerializedName

/** An address as the cart and orders carry it. */
data class BillingAddress(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("firstname") val firstname: String? = null,
    @SerializedName("lastname") val lastname: String? = null,
    @SerializedName("street") val street: List<String>? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("country_id") val countryId: String? = null,
    @SerializedName("telephone") val telephone: String? = null,
    @SerializedName("email") val email: String? = null
)
