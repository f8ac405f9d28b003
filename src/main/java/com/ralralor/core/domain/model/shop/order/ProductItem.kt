package com.ralralor.core.domain.model.shop.order

import com.ralralor.core.domain.model.shop.Product
import com.google.gson.annotations.SerializedName as c_2

/**
 * One line item of an order. Every property is nullable and has no default, so a key missing from
 * the payload leaves that field null, and callers must handle null everywhere. Dates are kept as
 * raw strings and are never parsed here. Where a property name differs from its key
 * (extensionAttributesXX, shipmentStatuses), renaming the property must keep the key string. As a
 * data class, equality covers every field, including product and the shipment list, so two items
 * with the same itemId but different totals are not equal.
 */
data class ProductItem(
    @c_2("amount_refunded")
    val amountRefunded: Double?,
    @c_2("applied_rule_ids")
    val appliedRuleIds: String?,
    @c_2("base_amount_refunded")
    val baseAmountRefunded: Double?,
    @c_2("base_discount_amount")
    val baseDiscountAmount: Double?,
    @c_2("base_discount_invoiced")
    val baseDiscountInvoiced: Double?,
    @c_2("base_discount_tax_compensation_amount")
    val baseDiscountTaxCompensationAmount: Double?,
    @c_2("base_original_price")
    val baseOriginalPrice: Double?,
    @c_2("base_price")
    val basePrice: Double?,
    @c_2("base_price_incl_tax")
    val basePriceInclTax: Double?,
    @c_2("base_row_invoiced")
    val baseRowInvoiced: Double?,
    @c_2("base_row_total")
    val baseRowTotal: Double?,
    @c_2("base_row_total_incl_tax")
    val baseRowTotalInclTax: Double?,
    @c_2("base_tax_amount")
    val baseTaxAmount: Double?,
    @c_2("base_tax_invoiced")
    val baseTaxInvoiced: Double?,
    @c_2("created_at")
    val createdAt: String?,
    @c_2("discount_amount")
    val discountAmount: Double?,
    @c_2("discount_invoiced")
    val discountInvoiced: Double?,
    @c_2("discount_percent")
    val discountPercent: Double?,
    @c_2("free_shipping")
    val freeShipping: Double?,
    @c_2("discount_tax_compensation_amount")
    val discountTaxCompensationAmount: Double?,
    @c_2("is_qty_decimal")
    val isQtyDecimal: Int?,
    @c_2("is_virtual")
    val isVirtual: Int?,
    @c_2("item_id")
    val itemId: Int?,
    @c_2("name")
    val name: String?,
    @c_2("no_discount")
    val noDiscount: Int?,
    @c_2("order_id")
    val orderId: Int?,
    @c_2("original_price")
    val originalPrice: Double?,
    @c_2("price")
    val price: Double?,
    @c_2("price_incl_tax")
    val priceInclTax: Double?,
    @c_2("product_id")
    val productId: Int?,
    @c_2("product_type")
    val productType: String?,
    @c_2("qty_canceled")
    val qtyCanceled: Int?,
    @c_2("qty_invoiced")
    val qtyInvoiced: Int?,
    @c_2("qty_ordered")
    val qtyOrdered: Int?,
    @c_2("qty_refunded")
    val qtyRefunded: Int?,
    @c_2("qty_shipped")
    val qtyShipped: Int?,
    @c_2("quote_item_id")
    val quoteItemId: Int?,
    @c_2("row_invoiced")
    val rowInvoiced: Double?,
    @c_2("row_total")
    val rowTotal: Double?,
    @c_2("row_total_incl_tax")
    val rowTotalInclTax: Double?,
    @c_2("row_weight")
    val rowWeight: Double?,
    @c_2("sku")
    val sku: String?,
    @c_2("store_id")
    val storeId: Int?,
    @c_2("tax_amount")
    val taxAmount: Double?,
    @c_2("tax_invoiced")
    val taxInvoiced: Double?,
    @c_2("tax_percent")
    val taxPercent: Double?,
    @c_2("updated_at")
    val updatedAt: String?,
    @c_2("extension_attributes")
    val extensionAttributesXX: ExtensionAttributesXX?,
    @c_2("product")
    val product: Product?,
    @c_2("shipment_carrier")
    val shipmentCarrier: String?,
    @c_2("shipment_number")
    val shipmentNumber: String?,
    @c_2("shipment_status_details")
    val shipmentStatuses: List<ShipmentStatus>?
)
