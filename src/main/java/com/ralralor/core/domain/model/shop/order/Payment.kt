/*
 * Models an order's payment record as parsed by Gson, with each property bound to its snake_case
 * JSON key through @SerializedName.
 */
package com.ralralor.core.domain.model.shop.order

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key missing from the JSON leaves null; renaming a property
 * keeps parsing intact, but changing an annotation value stops that field from being filled.
 */
data class Payment(
    @SerializedName("account_status")
    val accountStatus: String?,
    @SerializedName("additional_information")
    val additionalInformation: AdditionalInformation?,
    @SerializedName("amount_ordered")
    val amountOrdered: Double?,
    @SerializedName("base_amount_ordered")
    val baseAmountOrdered: Double?,
    @SerializedName("base_shipping_amount")
    val baseShippingAmount: Double?,
    @SerializedName("cc_exp_year")
    val ccExpYear: Int?,
    @SerializedName("cc_last4")
    val ccLast4: String?,
    @SerializedName("cc_ss_start_month")
    val ccSsStartMonth: Int?,
    @SerializedName("cc_ss_start_year")
    val ccSsStartYear: Int?,
    @SerializedName("entity_id")
    val entityId: Int?,
    @SerializedName("method")
    val method: String?,
    @SerializedName("parent_id")
    val parentId: Int?,
    @SerializedName("shipping_amount")
    val shippingAmount: Double?
)
