/*
 * Gson model of extra order details: store credit, cash-on-delivery fee, sold products, checkout
 * payment title and amount, and Meza points.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName
import com.ralralor.core.domain.model.shop.order.SellableProduct

/**
 * Property names differ from the JSON keys, so storeCredit reads bss_storecredit_amount and
 * mezaPoints reads meza_points.
 */
data class OrderExtensionAttributes(
    @SerializedName("bss_storecredit_amount")
    val storeCredit: Double?,
    @SerializedName("cash_on_delivery_fee")
    val cashOnDeliveryFee: Double?,
    @SerializedName("selling_products")
    val sellableProducts: List<SellableProduct>?,
    @SerializedName("checkout_payment_method_title")
    val paymentMethodTitle: String?,
    @SerializedName("checkout_payment_method_amount")
    val paymentMethodAmount: Double?,
    @SerializedName("meza_points")
    val mezaPoints: Meza?
)
