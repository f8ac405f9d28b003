package com.ralralor.core.domain.model.shop.order

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is nullable; provideOrderPaymentDetail reads method and additionalInformation
 * through safe calls, so a null payment or field yields null strings.
 */
data class Payment(
    @c_2("account_status")
    val accountStatus: String?,
    @c_2("additional_information")
    val additionalInformation: AdditionalInformation?,
    @c_2("amount_ordered")
    val amountOrdered: Double?,
    @c_2("base_amount_ordered")
    val baseAmountOrdered: Double?,
    @c_2("base_shipping_amount")
    val baseShippingAmount: Double?,
    @c_2("cc_exp_year")
    val ccExpYear: Int?,
    @c_2("cc_last4")
    val ccLast4: String?,
    @c_2("cc_ss_start_month")
    val ccSsStartMonth: Int?,
    @c_2("cc_ss_start_year")
    val ccSsStartYear: Int?,
    @c_2("entity_id")
    val entityId: Int?,
    @c_2("method")
    val method: String?,
    @c_2("parent_id")
    val parentId: Int?,
    @c_2("shipping_amount")
    val shippingAmount: Double?
)
