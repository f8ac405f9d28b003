/*
 * Holds the cart totals that Gson decodes from a JSON response after a payment method is set. Each
 * property is bound to its snake_case key by @SerializedName. Every property is nullable, so
 * absent or null values must be handled by callers. The base_ and plain amount pairs are kept as
 * separate values. findSegment picks one entry out of the total segments list by its code.
 */
package com.ralralor.core.domain.model.shop

import com.ralralor.core.domain.model.shop.cart.TotalSegment
import com.google.gson.annotations.SerializedName

/**
 * Cart totals returned after setting the payment method.
 */
data class SetPaymentMethodResponse(
    @SerializedName("grand_total") val grandTotal: Double?,
    @SerializedName("base_grand_total") val baseGrandTotal: Double?,
    @SerializedName("subtotal") val subtotal: Double?,
    @SerializedName("base_subtotal") val baseSubtotal: Double?,
    @SerializedName("discount_amount") val discountAmount: Double?,
    @SerializedName("base_discount_amount") val baseDiscountAmount: Double?,
    @SerializedName("subtotal_with_discount") val subtotalWithDiscount: Double?,
    @SerializedName("base_subtotal_with_discount") val baseSubtotalWithDiscount: Double?,
    @SerializedName("shipping_amount") val shippingAmount: Double?,
    @SerializedName("base_shipping_amount") val baseShippingAmount: Double?,
    @SerializedName("shipping_discount_amount") val shippingDiscountAmount: Double?,
    @SerializedName("base_shipping_discount_amount") val baseShippingDiscountAmount: Double?,
    @SerializedName("tax_amount") val taxAmount: Double?,
    @SerializedName("base_tax_amount") val baseTaxAmount: Double?,
    @SerializedName("weee_tax_applied_amount") val weeeTaxAppliedAmount: String?,
    @SerializedName("shipping_tax_amount") val shippingTaxAmount: Double?,
    @SerializedName("base_shipping_tax_amount") val baseShippingTaxAmount: Double?,
    @SerializedName("subtotal_incl_tax") val subtotalInclTax: Double?,
    @SerializedName("base_subtotal_incl_tax") val baseSubtotalInclTax: Double?,
    @SerializedName("shipping_incl_tax") val shippingInclTax: Double?,
    @SerializedName("base_shipping_incl_tax") val baseShippingInclTax: Double?,
    @SerializedName("base_currency_code") val baseCurrencyCode: String?,
    @SerializedName("quote_currency_code") val quoteCurrencyCode: String?,
    @SerializedName("items_qty") val itemsQty: Int?,
    @SerializedName("total_segments") val totalSegments: List<TotalSegment?>?
) {
    // Scans the segments in list order and returns the first one whose code equals segmentKey, so
    // with duplicate codes the earlier entry wins. Null entries never match, since their code
    // reads as null and segmentKey is non-null. It returns null when the list is null, empty or
    // has no match. For example, with codes ["subtotal", "tax"], findSegment("tax") returns the
    // second entry.
    fun findSegment(segmentKey: String): TotalSegment? = totalSegments?.firstOrNull { it?.code == segmentKey }
}
