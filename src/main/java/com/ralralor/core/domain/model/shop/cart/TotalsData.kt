package com.ralralor.core.domain.model.shop.cart

import com.google.gson.annotations.SerializedName as JsonKey
import ui.ValueChecks

/**
 * Every field is nullable, so a key the JSON leaves out comes through as null rather than failing
 * the whole totals object.
 */
data class TotalsData(
    @JsonKey("grand_total")
    val grandTotal: Double?,
    @JsonKey("base_grand_total")
    val baseGrandTotal: Double?,
    @JsonKey("subtotal")
    val subtotal: Double?,
    @JsonKey("base_subtotal")
    val baseSubtotal: Double?,
    @JsonKey("discount_amount")
    val discountAmount: Double?,
    @JsonKey("base_discount_amount")
    val baseDiscountAmount: Double?,
    @JsonKey("subtotal_with_discount")
    val subtotalWithDiscount: Double?,
    @JsonKey("base_subtotal_with_discount")
    val baseSubtotalWithDiscount: Double?,
    @JsonKey("shipping_amount")
    val shippingAmount: Double?,
    @JsonKey("base_shipping_amount")
    val baseShippingAmount: Double?,
    @JsonKey("shipping_discount_amount")
    val shippingDiscountAmount: Double?,
    @JsonKey("base_shipping_discount_amount")
    val baseShippingDiscountAmount: Double?,
    @JsonKey("tax_amount")
    val taxAmount: Double?,
    @JsonKey("base_tax_amount")
    val baseTaxAmount: Double?,
    @JsonKey("weee_tax_applied_amount")
    val weeeTaxAppliedAmount: Any?,
    @JsonKey("shipping_tax_amount")
    val shippingTaxAmount: Double?,
    @JsonKey("base_shipping_tax_amount")
    val baseShippingTaxAmount: Double?,
    @JsonKey("subtotal_incl_tax")
    val subtotalInclTax: Double?,
    @JsonKey("shipping_incl_tax")
    val shippingInclTax: Double?,
    @JsonKey("base_shipping_incl_tax")
    val baseShippingInclTax: Double?,
    @JsonKey("base_currency_code")
    val baseCurrencyCode: String?,
    @JsonKey("quote_currency_code")
    val quoteCurrencyCode: String?,
    @JsonKey("coupon_code")
    val couponCode: String?,
    @JsonKey("items_qty")
    val itemsQty: Int?,
    @JsonKey("items")
    val items: List<ItemXX>?,
    @JsonKey("total_segments")
    val totalSegments: List<TotalSegment?>?
) {

    fun findSegment(segmentKey: String): TotalSegment? {
        // Returns the first segment whose code matches, or null when the list is null or has no
        // match. Null entries never match, since their code reads as null and segmentKey cannot be
        // null.
        return totalSegments?.find { it?.code == segmentKey }
    }

    // Store credit counts as used when its total segment carries a value
    val isWalletUsed: Boolean
        get() {
            // A missing segment and a segment without a value both reach the check as null.
            val value = findSegment("bss_storecredit")?.value
            return !ValueChecks.isEmpty(value)
        }
}
