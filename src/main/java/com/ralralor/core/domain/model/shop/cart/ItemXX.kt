/*
 * Holds one cart line item parsed from JSON by Gson; @SerializedName binds each property to its
 * snake_case key. Every property is nullable, so a key missing from the payload leaves null.
 */
package com.ralralor.core.domain.model.shop.cart

import com.google.gson.annotations.SerializedName

/**
 * Amounts are Double and quantities Int, so Gson expects JSON numbers there; the two weee fields
 * are Any?, so Gson fills them with whatever shape arrives, such as Double, String, List or map,
 * and callers must check the type before use.
 */
data class ItemXX(
    @SerializedName("item_id")
    val itemId: Int?,
    @SerializedName("price")
    val price: Double?,
    @SerializedName("base_price")
    val basePrice: Double?,
    @SerializedName("qty")
    val qty: Int?,
    @SerializedName("row_total")
    val rowTotal: Double?,
    @SerializedName("base_row_total")
    val baseRowTotal: Double?,
    @SerializedName("row_total_with_discount")
    val rowTotalWithDiscount: Double?,
    @SerializedName("tax_amount")
    val taxAmount: Double?,
    @SerializedName("base_tax_amount")
    val baseTaxAmount: Double?,
    @SerializedName("tax_percent")
    val taxPercent: Double?,
    @SerializedName("discount_amount")
    val discountAmount: Double?,
    @SerializedName("base_discount_amount")
    val baseDiscountAmount: Double?,
    @SerializedName("discount_percent")
    val discountPercent: Double?,
    @SerializedName("price_incl_tax")
    val priceInclTax: Double?,
    @SerializedName("base_price_incl_tax")
    val basePriceInclTax: Double?,
    @SerializedName("row_total_incl_tax")
    val rowTotalInclTax: Double?,
    @SerializedName("base_row_total_incl_tax")
    val baseRowTotalInclTax: Double?,
    @SerializedName("options")
    val options: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("weee_tax_applied_amount")
    val weeeTaxAppliedAmount: Any?,
    @SerializedName("weee_tax_applied")
    val weeeTaxApplied: Any?,
    @SerializedName("extension_attributes")
    val extensionAttributes: ExtensionAttributesX?
)
