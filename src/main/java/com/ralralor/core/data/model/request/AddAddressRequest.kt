package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName as c_2

/**
 * Property names differ from the annotation strings, e.g. streetFirst carries "addressLine1";
 * regionId is non-null Any, postCode nullable.
 */
data class AddAddressRequest(
    @c_2("addressLine1")
    var streetFirst: String,
    @c_2("addressLine2")
    var streetSecond: String?,
    @c_2("city")
    var city: String,
    @c_2("countryId")
    var countryId: String,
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
    @c_2("primary")
    var isPrimaryAddress: Boolean
)
