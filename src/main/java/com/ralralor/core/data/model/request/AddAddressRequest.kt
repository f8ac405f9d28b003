/*
 * Request body for adding an address; Gson writes each property under its annotated key, such as
 * streetFirst as addressLine1.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

/**
 * postCode and regionId are typed Any, so Gson serializes whatever runtime value is set, whether
 * string or number.
 */
data class AddAddressRequest(
    @SerializedName("addressLine1")
    var streetFirst: String,
    @SerializedName("addressLine2")
    var streetSecond: String?,
    @SerializedName("city")
    var city: String,
    @SerializedName("countryId")
    var countryId: String,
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
    @SerializedName("primary")
    var isPrimaryAddress: Boolean
)
