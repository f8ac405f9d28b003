/*
 * Holds the shipping totals of a shop order, read by Gson from JSON. It has six base_ prefixed
 * amounts and six unprefixed ones: amount, canceled, discount, discount tax compensation,
 * tax-inclusive amount and tax. Each is a nullable Double, so a missing key leaves that amount
 * null.
 */
package com.ralralor.core.domain.model.shop.order

import com.google.gson.annotations.SerializedName

data class Total(
    @SerializedName("base_shipping_amount")
    val baseShippingAmount: Double?,
    @SerializedName("base_shipping_canceled")
    val baseShippingCanceled: Double?,
    @SerializedName("base_shipping_discount_amount")
    val baseShippingDiscountAmount: Double?,
    @SerializedName("base_shipping_discount_tax_compensation_amnt")
    val baseShippingDiscountTaxCompensationAmount: Double?,
    @SerializedName("base_shipping_incl_tax")
    val baseShippingInclTax: Double?,
    @SerializedName("base_shipping_tax_amount")
    val baseShippingTaxAmount: Double?,
    @SerializedName("shipping_amount")
    val shippingAmount: Double?,
    @SerializedName("shipping_canceled")
    val shippingCanceled: Double?,
    @SerializedName("shipping_discount_amount")
    val shippingDiscountAmount: Double?,
    @SerializedName("shipping_discount_tax_compensation_amount")
    val shippingDiscountTaxCompensationAmount: Double?,
    @SerializedName("shipping_incl_tax")
    val shippingInclTax: Double?,
    @SerializedName("shipping_tax_amount")
    val shippingTaxAmount: Double?
)
