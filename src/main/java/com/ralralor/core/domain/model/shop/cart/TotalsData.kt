/*
 * Holds the cart totals that Gson maps from a JSON response: paired base and quote currency
 * amounts, currency codes, coupon, item count, items and named total segments. Callers look up a
 * segment by its code, and the store credit flag is worked out from one such segment's value.
 */
package com.ralralor.core.domain.model.shop.cart

import com.google.gson.annotations.SerializedName
import ui.ValueChecks

/**
 * Every field is nullable, so a key missing from the response leaves its field null.
 */
data class TotalsData(
    @SerializedName("grand_total")
    val grandTotal: Double?,
    @SerializedName("base_grand_total")
    val baseGrandTotal: Double?,
    @SerializedName("subtotal")
    val subtotal: Double?,
    @SerializedName("base_subtotal")
    val baseSubtotal: Double?,
    @SerializedName("discount_amount")
    val discountAmount: Double?,
    @SerializedName("base_discount_amount")
    val baseDiscountAmount: Double?,
    @SerializedName("subtotal_with_discount")
    val subtotalWithDiscount: Double?,
    @SerializedName("base_subtotal_with_discount")
    val baseSubtotalWithDiscount: Double?,
    @SerializedName("shipping_amount")
    val shippingAmount: Double?,
    @SerializedName("base_shipping_amount")
    val baseShippingAmount: Double?,
    @SerializedName("shipping_discount_amount")
    val shippingDiscountAmount: Double?,
    @SerializedName("base_shipping_discount_amount")
    val baseShippingDiscountAmount: Double?,
    @SerializedName("tax_amount")
    val taxAmount: Double?,
    @SerializedName("base_tax_amount")
    val baseTaxAmount: Double?,
    @SerializedName("weee_tax_applied_amount")
    val weeeTaxAppliedAmount: Any?,
    @SerializedName("shipping_tax_amount")
    val shippingTaxAmount: Double?,
    @SerializedName("base_shipping_tax_amount")
    val baseShippingTaxAmount: Double?,
    @SerializedName("subtotal_incl_tax")
    val subtotalInclTax: Double?,
    @SerializedName("shipping_incl_tax")
    val shippingInclTax: Double?,
    @SerializedName("base_shipping_incl_tax")
    val baseShippingInclTax: Double?,
    @SerializedName("base_currency_code")
    val baseCurrencyCode: String?,
    @SerializedName("quote_currency_code")
    val quoteCurrencyCode: String?,
    @SerializedName("coupon_code")
    val couponCode: String?,
    @SerializedName("items_qty")
    val itemsQty: Int?,
    @SerializedName("items")
    val items: List<ItemXX>?,
    @SerializedName("total_segments")
    val totalSegments: List<TotalSegment?>?
) {

    // Returns the first segment whose code exactly matches the key, case included. It gives null
    // when the list is null or nothing matches. Null entries are skipped because their code reads
    // as null.
    fun findSegment(segmentKey: String): TotalSegment? {
        return totalSegments?.find { it?.code == segmentKey }
    }

    // Store credit counts as used when its total segment carries a value
    val isWalletUsed: Boolean
        get() {
            // A missing segment and a segment with no value both give null here, and that null
            // then goes to the emptiness check.
            val value = findSegment("bss_storecredit")?.value
            // ValueChecks decides what counts as empty.
            return !ValueChecks.isEmpty(value)
        }
}
