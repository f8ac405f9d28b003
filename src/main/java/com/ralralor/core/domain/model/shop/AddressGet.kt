/*
 * Holds a shop address that Gson reads from JSON with snake_case keys and exposes through the
 * Address interface. Shipping codes are attached afterwards by making copies through
 * setShippingCodes.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

/**
 * Typing regionId and postCode as Any lets them take whatever JSON type arrives.
 * deliveryDateMillis is transient, so Gson neither reads nor writes it.
 */
data class AddressGet(
        @SerializedName("id")
        var id: Int?,
        @SerializedName("customer_id")
        var customerId: Int?,
        @SerializedName("region")
        var region: AddressRegion?,
        @SerializedName("region_id")
        var regionId: Any?,
        @SerializedName("country_id")
        var countryId: String?,
        @SerializedName("street")
        var street: List<String>?,
        @SerializedName("telephone")
        var telephone: String?,
        @SerializedName("postcode")
        var postCode: Any?,
        @SerializedName("city")
        var city: String?,
        @SerializedName("firstname")
        var firstName: String?,
        @SerializedName("lastname")
        var lastName: String?,
        @SerializedName("primary")
        var isPrimaryAddress: Boolean?,
        @Transient
        val deliveryDateMillis: Long? = null,
        override val shippingCodesPair: Pair<String, String>?
): Address {
    /**
     * Returns a new instance instead of changing this one, so the receiver keeps its old
     * shippingCodesPair; the other fields are copied shallowly.
     */
    override fun setShippingCodes(shippingCodes: Pair<String, String>?): Address =
        copy(shippingCodesPair = shippingCodes)
}
