/*
 * Maps an order address from snake_case JSON keys onto camelCase properties through Gson's
 * SerializedName annotations.
 */
package com.ralralor.core.domain.model.shop.order

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable because Gson fills only the keys present in the JSON and leaves the rest
 * null. The street value comes from a JSON array of strings, not a single string.
 */
data class Address(
    @SerializedName("address_type")
    val addressType: String?,
    @SerializedName("city")
    val city: String?,
    @SerializedName("country_id")
    val countryId: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("entity_id")
    val entityId: Int?,
    @SerializedName("firstname")
    val firstname: String?,
    @SerializedName("lastname")
    val lastname: String?,
    @SerializedName("parent_id")
    val parentId: Int?,
    @SerializedName("postcode")
    val postcode: String?,
    @SerializedName("region_id")
    val regionId: Int?,
    @SerializedName("street")
    val street: List<String>?,
    @SerializedName("telephone")
    val telephone: String?
)
