/*
 * Holds one ordered line item as Gson reads it from JSON, each property bound to its snake_case
 * key by its SerializedName annotation rather than by the Kotlin name. Money amounts, quantities,
 * flags and timestamps are kept as received, so no parsing or validation happens here. Nested
 * objects for the product, extension attributes and shipment status list are decoded by the same
 * Gson pass into their own types.
 */
package com.ralralor.core.domain.model.shop.order

import com.ralralor.core.domain.model.shop.Product
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key that is absent or null in the JSON leaves that property
 * null and callers must handle null on each read. Renaming a Kotlin property is harmless, but
 * editing an annotation string changes which JSON key fills it. For example, extensionAttributesXX
 * is filled from "extension_attributes" and shipmentStatuses from "shipment_status_details". The
 * flags isQtyDecimal, isVirtual and noDiscount stay integers, not booleans. The quantity fields
 * are Int even though isQtyDecimal exists, so Gson accepts a value like 2.0 as 2 but fails the
 * whole parse on 1.5. createdAt and updatedAt are raw strings with no date parsing. As a data
 * class, equals and hashCode compare every field, including the nested product and status list.
 */
data class ProductItem(
    @SerializedName("amount_refunded")
    val amountRefunded: Double?,
    @SerializedName("applied_rule_ids")
    val appliedRuleIds: String?,
    @SerializedName("base_amount_refunded")
    val baseAmountRefunded: Double?,
    @SerializedName("base_discount_amount")
    val baseDiscountAmount: Double?,
    @SerializedName("base_discount_invoiced")
    val baseDiscountInvoiced: Double?,
    @SerializedName("base_discount_tax_compensation_amount")
    val baseDiscountTaxCompensationAmount: Double?,
    @SerializedName("base_original_price")
    val baseOriginalPrice: Double?,
    @SerializedName("base_price")
    val basePrice: Double?,
    @SerializedName("base_price_incl_tax")
    val basePriceInclTax: Double?,
    @SerializedName("base_row_invoiced")
    val baseRowInvoiced: Double?,
    @SerializedName("base_row_total")
    val baseRowTotal: Double?,
    @SerializedName("base_row_total_incl_tax")
    val baseRowTotalInclTax: Double?,
    @SerializedName("base_tax_amount")
    val baseTaxAmount: Double?,
    @SerializedName("base_tax_invoiced")
    val baseTaxInvoiced: Double?,
    @SerializedName("created_at")
    val createdAt: String?,
    @SerializedName("discount_amount")
    val discountAmount: Double?,
    @SerializedName("discount_invoiced")
    val discountInvoiced: Double?,
    @SerializedName("discount_percent")
    val discountPercent: Double?,
    @SerializedName("free_shipping")
    val freeShipping: Double?,
    @SerializedName("discount_tax_compensation_amount")
    val discountTaxCompensationAmount: Double?,
    @SerializedName("is_qty_decimal")
    val isQtyDecimal: Int?,
    @SerializedName("is_virtual")
    val isVirtual: Int?,
    @SerializedName("item_id")
    val itemId: Int?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("no_discount")
    val noDiscount: Int?,
    @SerializedName("order_id")
    val orderId: Int?,
    @SerializedName("original_price")
    val originalPrice: Double?,
    @SerializedName("price")
    val price: Double?,
    @SerializedName("price_incl_tax")
    val priceInclTax: Double?,
    @SerializedName("product_id")
    val productId: Int?,
    @SerializedName("product_type")
    val productType: String?,
    @SerializedName("qty_canceled")
    val qtyCanceled: Int?,
    @SerializedName("qty_invoiced")
    val qtyInvoiced: Int?,
    @SerializedName("qty_ordered")
    val qtyOrdered: Int?,
    @SerializedName("qty_refunded")
    val qtyRefunded: Int?,
    @SerializedName("qty_shipped")
    val qtyShipped: Int?,
    @SerializedName("quote_item_id")
    val quoteItemId: Int?,
    @SerializedName("row_invoiced")
    val rowInvoiced: Double?,
    @SerializedName("row_total")
    val rowTotal: Double?,
    @SerializedName("row_total_incl_tax")
    val rowTotalInclTax: Double?,
    @SerializedName("row_weight")
    val rowWeight: Double?,
    @SerializedName("sku")
    val sku: String?,
    @SerializedName("store_id")
    val storeId: Int?,
    @SerializedName("tax_amount")
    val taxAmount: Double?,
    @SerializedName("tax_invoiced")
    val taxInvoiced: Double?,
    @SerializedName("tax_percent")
    val taxPercent: Double?,
    @SerializedName("updated_at")
    val updatedAt: String?,
    @SerializedName("extension_attributes")
    val extensionAttributesXX: ExtensionAttributesXX?,
    @SerializedName("product")
    val product: Product?,
    @SerializedName("shipment_carrier")
    val shipmentCarrier: String?,
    @SerializedName("shipment_number")
    val shipmentNumber: String?,
    @SerializedName("shipment_status_details")
    val shipmentStatuses: List<ShipmentStatus>?
)
