package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is nullable, so callers must handle any one being absent, including available and
 * each of the price fields.
 */
data class DeliveryOption(
    @c_2("amount")
    val amount: Double?,
    @c_2("available")
    val available: Boolean?,
    @c_2("base_amount")
    val baseAmount: Double?,
    @c_2("carrier_code")
    val carrierCode: String?,
    @c_2("carrier_title")
    val carrierTitle: String?,
    @c_2("error_message")
    val errorMessage: String?,
    @c_2("method_code")
    val methodCode: String?,
    @c_2("method_title")
    val methodTitle: String?,
    @c_2("price_excl_tax")
    val priceExclTax: Double?,
    @c_2("price_incl_tax")
    val priceInclTax: Double?,
    @c_2("extension_attributes")
    val extensionAttributes: ExtensionAttributes?
)
