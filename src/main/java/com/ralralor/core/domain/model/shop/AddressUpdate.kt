/*
 * Request body for changing an address. Gson writes it with camelCase keys, unlike the snake_case
 * keys of AddressGet.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

/**
 * The street comes as two separate lines here rather than as a list. Only streetSecond and
 * postCode may be null; every other field must be supplied.
 */
data class AddressUpdate(
        @SerializedName("addressId")
        var id: Int,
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
