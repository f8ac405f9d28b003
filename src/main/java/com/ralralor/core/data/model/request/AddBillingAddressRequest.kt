/*
 * Billing variant of the address request: the street, city and country fields are nullable,
 * company and email are added, and there is no primary flag.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

/**
 * Every property except email is var, so it can be changed after construction and before
 * serialization.
 */
data class AddBillingAddressRequest(
    @SerializedName("addressLine1")
    var streetFirst: String?,
    @SerializedName("addressLine2")
    var streetSecond: String?,
    @SerializedName("city")
    var city: String?,
    @SerializedName("countryId")
    var countryId: String?,
    @SerializedName("firstName")
    var firstName: String,
    @SerializedName("lastName")
    var lastName: String,
    @SerializedName("postCode")
    var postCode: Any?,
    @SerializedName("telephone")
    var telephone: String,
    @SerializedName("regionId")
    var regionId: Any,
    @SerializedName("company")
    var company: String,
    @SerializedName("email")
    val email: String?,
)
