package com.ralralor.core.domain.model.shop

import com.ralralor.core.domain.model.shop.cart.TotalSegment
import com.google.gson.annotations.SerializedName as c_2

/**
 * Cart totals returned after setting the payment method.
 */
data class SetPaymentMethodResponse(
    @c_2("grand_total") val grandTotal: Double?,
    @c_2("base_grand_total") val baseGrandTotal: Double?,
    @c_2("subtotal") val subtotal: Double?,
    @c_2("base_subtotal") val baseSubtotal: Double?,
    @c_2("discount_amount") val discountAmount: Double?,
    @c_2("base_discount_amount") val baseDiscountAmount: Double?,
    @c_2("subtotal_with_discount") val subtotalWithDiscount: Double?,
    @c_2("base_subtotal_with_discount") val baseSubtotalWithDiscount: Double?,
    @c_2("shipping_amount") val shippingAmount: Double?,
    @c_2("base_shipping_amount") val baseShippingAmount: Double?,
    @c_2("shipping_discount_amount") val shippingDiscountAmount: Double?,
    @c_2("base_shipping_discount_amount") val baseShippingDiscountAmount: Double?,
    @c_2("tax_amount") val taxAmount: Double?,
    @c_2("base_tax_amount") val baseTaxAmount: Double?,
    @c_2("weee_tax_applied_amount") val weeeTaxAppliedAmount: String?,
    @c_2("shipping_tax_amount") val shippingTaxAmount: Double?,
    @c_2("base_shipping_tax_amount") val baseShippingTaxAmount: Double?,
    @c_2("subtotal_incl_tax") val subtotalInclTax: Double?,
    @c_2("base_subtotal_incl_tax") val baseSubtotalInclTax: Double?,
    @c_2("shipping_incl_tax") val shippingInclTax: Double?,
    @c_2("base_shipping_incl_tax") val baseShippingInclTax: Double?,
    @c_2("base_currency_code") val baseCurrencyCode: String?,
    @c_2("quote_currency_code") val quoteCurrencyCode: String?,
    @c_2("items_qty") val itemsQty: Int?,
    @c_2("total_segments") val totalSegments: List<TotalSegment?>?
) {
    // Returns the first segment whose code exactly matches segmentKey, so if codes repeat, later
    // segments are ignored. Null entries in the list are skipped, because a null segment yields a
    // null code, which never equals the non-null key. Returns null when totalSegments is null or
    // empty, or when no code matches.
    fun findSegment(segmentKey: String): TotalSegment? = totalSegments?.firstOrNull { it?.code == segmentKey }
}
