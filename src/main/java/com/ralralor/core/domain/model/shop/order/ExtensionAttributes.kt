/*
 * Holds extra order data that Gson reads from snake_case JSON keys: shipping assignments,
 * cash-on-delivery fees, store credit amounts and meza points.
 */
package com.ralralor.core.domain.model.shop.order

import com.ralralor.core.model.MezaInfo
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so callers must handle a value that the JSON left out.
 */
data class ExtensionAttributes(
    @SerializedName("shipping_assignments")
    val shippingAssignments: List<ShippingAssignment>?,
    @SerializedName("cash_on_delivery_fee")
    val cashOnDeliveryFee: Double?,
    @SerializedName("base_cash_on_delivery_fee")
    val baseCashOnDeliveryFee: Double?,
    @SerializedName("bss_storecredit_amount")
    val bssStoreCreditAmount: Double?,
    @SerializedName("base_bss_storecredit_amount")
    val baseBssStoreCreditAmount: Double?,
    @SerializedName("meza_points")
    val mezaInfo: MezaInfo?

)
