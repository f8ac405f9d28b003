/*
 * Gson model of an order's billing address that maps snake_case JSON keys such as country_id and
 * parent_id onto camelCase properties.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key missing from the JSON leaves it null, and street holds a
 * list of lines rather than one string.
 */
data class OrderBillingAddress(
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
    @SerializedName("street")
    val street: List<String>?,
    @SerializedName("telephone")
    val telephone: String?
)
