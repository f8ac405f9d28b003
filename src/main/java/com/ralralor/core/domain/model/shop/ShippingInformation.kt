/*
 * Holds the buyer's name, contact details, address and chosen carrier and method codes as one
 * mutable object that Gson maps to and from JSON keys identical to the property names.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class ShippingInformation (
    @SerializedName("firstName") var firstName: String,
    @SerializedName("lastName") var lastName: String,
    @SerializedName("email") var email: String,
    @SerializedName("telephone") var telephone: String,
    @SerializedName("city") var city: String,
    @SerializedName("postCode") var postCode: Any?,
    @SerializedName("countryId") var countryId: String,
    @SerializedName("street") var street: String?,
    @SerializedName("shippingCarrierCode") var shippingCarrierCode: String,
    @SerializedName("shippingMethodCode") var shippingMethodCode: String
)
