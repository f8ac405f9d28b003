package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName as c_2

/**
 * Unlike AddAddressRequest, street, city and country are nullable, company and email are added,
 * and there is no primary flag.
 */
data class AddBillingAddressRequest(
    @c_2("addressLine1")
    var streetFirst: String?,
    @c_2("addressLine2")
    var streetSecond: String?,
    @c_2("city")
    var city: String?,
    @c_2("countryId")
    var countryId: String?,
    @c_2("firstName")
    var firstName: String,
    @c_2("lastName")
    var lastName: String,
    @c_2("postCode")
    var postCode: Any?,
    @c_2("telephone")
    var telephone: String,
    @c_2("regionId")
    var regionId: Any,
    @c_2("company")
    var company: String,
    @c_2("email")
    val email: String?,
)
