/*
 * Holds one shipping method decoded by Gson from JSON; every field is nullable, so a key missing
 * from the payload leaves its property null.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

/**
 * SerializedName maps each snake_case JSON key to its camelCase property, and the nested
 * ExtensionAttributes object carries a currency string.
 */
data class DeliveryOption(
    @SerializedName("amount")
    val amount: Double?,
    @SerializedName("available")
    val available: Boolean?,
    @SerializedName("base_amount")
    val baseAmount: Double?,
    @SerializedName("carrier_code")
    val carrierCode: String?,
    @SerializedName("carrier_title")
    val carrierTitle: String?,
    @SerializedName("error_message")
    val errorMessage: String?,
    @SerializedName("method_code")
    val methodCode: String?,
    @SerializedName("method_title")
    val methodTitle: String?,
    @SerializedName("price_excl_tax")
    val priceExclTax: Double?,
    @SerializedName("price_incl_tax")
    val priceInclTax: Double?,
    @SerializedName("extension_attributes")
    val extensionAttributes: ExtensionAttributes?
)
