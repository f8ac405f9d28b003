package com.ralralor.core.domain.model.shop.cart

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every property is nullable with no default, so each must be passed explicitly and checked for
 * null before use. The price and amount fields pair with a base_ counterpart. weeeTaxAppliedAmount
 * and weeeTaxApplied are typed Any?, so they need a runtime type check.
 */
data class ItemXX(
    @c_2("item_id")
    val itemId: Int?,
    @c_2("price")
    val price: Double?,
    @c_2("base_price")
    val basePrice: Double?,
    @c_2("qty")
    val qty: Int?,
    @c_2("row_total")
    val rowTotal: Double?,
    @c_2("base_row_total")
    val baseRowTotal: Double?,
    @c_2("row_total_with_discount")
    val rowTotalWithDiscount: Int?,
    @c_2("tax_amount")
    val taxAmount: Double?,
    @c_2("base_tax_amount")
    val baseTaxAmount: Double?,
    @c_2("tax_percent")
    val taxPercent: Double?,
    @c_2("discount_amount")
    val discountAmount: Double?,
    @c_2("base_discount_amount")
    val baseDiscountAmount: Double?,
    @c_2("discount_percent")
    val discountPercent: Double?,
    @c_2("price_incl_tax")
    val priceInclTax: Double?,
    @c_2("base_price_incl_tax")
    val basePriceInclTax: Double?,
    @c_2("row_total_incl_tax")
    val rowTotalInclTax: Double?,
    @c_2("base_row_total_incl_tax")
    val baseRowTotalInclTax: Double?,
    @c_2("options")
    val options: String?,
    @c_2("name")
    val name: String?,
    @c_2("weee_tax_applied_amount")
    val weeeTaxAppliedAmount: Any?,
    @c_2("weee_tax_applied")
    val weeeTaxApplied: Any?,
    @c_2("extension_attributes")
    val extensionAttributes: ExtensionAttributesX?
)
