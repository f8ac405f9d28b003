/*
 * Models one shop order as Gson parses it from snake_case JSON keys: amounts, currency codes and
 * customer fields, plus nested items, billing address, payment, status history and extension
 * attributes. Derived getters recompute from these fields on each call and never cache. The status
 * field drives returnability, confirmation and display values. The items list drives pre-order
 * detection and the expanded row list in products. Every constructor property is a val and no
 * getter writes state, so the getters can be read in any order.
 */
package com.ralralor.core.domain.model.shop.order

import com.ralralor.core.domain.model.shop.cart.BillingAddress
import com.ralralor.core.model.MezaInfo

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a missing JSON key leaves null, and the getters below reach nested
 * values through safe calls.
 */
data class OrderItem(

    @SerializedName("base_currency_code")
    val baseCurrencyCode: String?,
    @SerializedName("base_discount_amount")
    val baseDiscountAmount: Double?,
    @SerializedName("base_discount_canceled")
    val baseDiscountCanceled: Double?,
    @SerializedName("base_grand_total")
    val baseGrandTotal: Double?,
    @SerializedName("base_discount_tax_compensation_amount")
    val baseDiscountTaxCompensationAmount: Double?,
    @SerializedName("base_shipping_amount")
    val baseShippingAmount: Double?,
    @SerializedName("base_shipping_canceled")
    val baseShippingCanceled: Double?,
    @SerializedName("base_shipping_discount_amount")
    val baseShippingDiscountAmount: Double?,
    @SerializedName("base_shipping_discount_tax_compensation_amnt")
    val baseShippingDiscountTaxCompensationAmnt: Double?,
    @SerializedName("base_shipping_incl_tax")
    val baseShippingInclTax: Double?,
    @SerializedName("base_shipping_tax_amount")
    val baseShippingTaxAmount: Double?,
    @SerializedName("base_subtotal")
    val baseSubtotal: Double?,
    @SerializedName("base_subtotal_canceled")
    val baseSubtotalCanceled: Double?,
    @SerializedName("base_subtotal_incl_tax")
    val baseSubtotalInclTax: Double?,
    @SerializedName("base_tax_amount")
    val baseTaxAmount: Double?,
    @SerializedName("base_tax_canceled")
    val baseTaxCanceled: Double?,
    @SerializedName("base_total_canceled")
    val baseTotalCanceled: Double?,
    @SerializedName("base_total_due")
    val baseTotalDue: Double?,
    @SerializedName("base_to_global_rate")
    val baseToGlobalRate: Int?,
    @SerializedName("base_to_order_rate")
    val baseToOrderRate: Int?,
    @SerializedName("billing_address_id")
    val billingAddressId: Int?,
    @SerializedName("created_at")
    val createdAt: String?,
    @SerializedName("customer_email")
    val customerEmail: String?,
    @SerializedName("customer_firstname")
    val customerFirstname: String?,
    @SerializedName("customer_group_id")
    val customerGroupId: Int?,
    @SerializedName("customer_id")
    val customerId: Int?,
    @SerializedName("customer_is_guest")
    val customerIsGuest: Int?,
    @SerializedName("customer_lastname")
    val customerLastname: String?,
    @SerializedName("customer_note_notify")
    val customerNoteNotify: Int?,
    @SerializedName("discount_amount")
    val discountAmount: Double?,
    @SerializedName("discount_canceled")
    val discountCanceled: Double?,
    @SerializedName("entity_id")
    val entityId: Int?,
    @SerializedName("global_currency_code")
    val globalCurrencyCode: String?,
    @SerializedName("grand_total")
    val grandTotal: Double?,
    @SerializedName("discount_tax_compensation_amount")
    val discountTaxCompensationAmount: Double?,
    @SerializedName("increment_id")
    val incrementId: String?,
    @SerializedName("is_virtual")
    val isVirtual: Int?,
    @SerializedName("order_currency_code")
    val orderCurrencyCode: String?,
    @SerializedName("protect_code")
    val protectCode: String?,
    @SerializedName("quote_id")
    val quoteId: Int?,
    @SerializedName("shipping_amount")
    val shippingAmount: Double?,
    @SerializedName("shipping_canceled")
    val shippingCanceled: Double?,
    @SerializedName("shipping_description")
    val shippingDescription: String?,
    @SerializedName("shipping_discount_amount")
    val shippingDiscountAmount: Double?,
    @SerializedName("shipping_discount_tax_compensation_amount")
    val shippingDiscountTaxCompensationAmount: Double?,
    @SerializedName("shipping_incl_tax")
    val shippingInclTax: Double?,
    @SerializedName("shipping_tax_amount")
    val shippingTaxAmount: Double?,
    @SerializedName("state")
    val state: String?,
    @SerializedName("status")
    val status: OrderStatus?,
    @SerializedName("store_currency_code")
    val storeCurrencyCode: String?,
    @SerializedName("store_id")
    val storeId: Int?,
    @SerializedName("store_name")
    val storeName: String?,
    @SerializedName("store_to_base_rate")
    val storeToBaseRate: Int?,
    @SerializedName("store_to_order_rate")
    val storeToOrderRate: Int?,
    @SerializedName("subtotal")
    val subtotal: Double?,
    @SerializedName("subtotal_canceled")
    val subtotalCanceled: Double?,
    @SerializedName("subtotal_incl_tax")
    val subtotalInclTax: Double?,
    @SerializedName("tax_amount")
    val taxAmount: Double?,
    @SerializedName("tax_canceled")
    val taxCanceled: Double?,
    @SerializedName("total_canceled")
    val totalCanceled: Double?,
    @SerializedName("total_due")
    val totalDue: Double?,
    @SerializedName("total_item_count")
    val totalItemCount: Int?,
    @SerializedName("total_qty_ordered")
    val totalQtyOrdered: Int?,
    @SerializedName("updated_at")
    val updatedAt: String?,
    @SerializedName("weight")
    val weight: Double?,
    @SerializedName("is_shipping_partial")
    val isShippingPartial: Boolean?,
    @SerializedName("shipment_carrier")
    val shipmentCarrier: String?,
    @SerializedName("shipment_number")
    val shipmentNumber: String?,
    @SerializedName("shipment_status_details")
    val shipmentStatuses: List<ShipmentStatus>?,


    @SerializedName("items")
    val items: List<ProductItem>?,
    @SerializedName("billing_address")
    val billingAddress: BillingAddress?,
    @SerializedName("payment")
    val payment: Payment?,
    @SerializedName("status_histories")
    val statusHistories: List<StatusHistory>?,
    @SerializedName("extension_attributes")
    val extensionAttributes: ExtensionAttributes?,
) {
    // Read from the items on each call, as Gson fills them without running the constructor. Null
    // items, or an item with a null product, count as no pre-order item.
    val isContainingPreOrderItem: Boolean
        get() = containsPreOrderItem()

    // Joins the billing first and last names with a single space between them.
    fun orderOwnerName() = billingAddress?.firstname +" " + billingAddress?.lastname

    // Reads only the passed item, not this order; yields true only when its isVirtual is exactly
    // 1, so null, 0 or any other value gives false.
    fun isOrderProductItemVirtual( product: ProductItem) = (product.isVirtual != null && product.isVirtual == 1)


    // The match on the order type is an exact, case-sensitive string compare.
    private fun containsPreOrderItem(): Boolean = items?.any {
        // An empty items list makes any return false, and null items reach the elvis default, so
        // both count as no pre-order item.
        it.product?.orderType == "pre-order"
    } ?: false

    // Both parts must hold: the status name must equal Processing exactly and at least one item
    // must be a pre-order item.
    val isOrderConfirmed: Boolean
        get() = ((status?.name == "Processing") && containsPreOrderItem())


  // A null status is never returnable; otherwise every status except the six listed here counts as
  // returnable.
  val isReturnable : Boolean
      get() = status != null && (status != OrderStatus.Canceled && status != OrderStatus.ReadyToRefund && status != OrderStatus.Fraud && status != OrderStatus.Closed && status != OrderStatus.CanceledCreditCard && status != OrderStatus.CanceledSAPAttempt)


    // Passes through the status value, giving null when the status is absent.
    val displayStatus: Int?
        get() = status?.displayStatus


  // Like displayStatus, this is null whenever status is null.
  val displayColor: Int?
        get() = status?.displayColor

    // Null when the extension attributes, their mezaInfo or its points are missing.
    val mezaPoints:Int? get() = extensionAttributes?.mezaInfo?.points

    // Same lookup as mezaPoints, but it returns the whole info object.
    val mezaInfo:MezaInfo? get() = extensionAttributes?.mezaInfo


    /***
     * Expands the items into display rows.
     * A virtual item gets one row per digital code, or one row per ordered unit
     * when it has no digital codes; any other item gets a single row.
     * Virtual items are sorted first.
     *
     */
    val products: List<ProductItem>
        get() {
            // A fresh list is built on each read, so callers may change it without affecting this
            // order.
            val list: MutableList<ProductItem> = mutableListOf()
            // The same item instance may be added several times, so the rows share one object
            // rather than copies.
            this.items?.forEach { product ->
                if (product.isVirtual == 1) {
                    // Digital codes take precedence; the quantity is used only when the code list
                    // is null or empty.
                    if (product.extensionAttributesXX?.digitalCodes.isNullOrEmpty()) {
                        // For example, a qtyOrdered of 3 with no codes adds three rows for this
                        // item.
                        val qty = product.qtyOrdered
                        // A null quantity skips the item entirely, adding no rows.
                        qty?.toInt()?.let {
                            // A quantity of 0 or below gives an empty range and therefore no rows.
                            1..it
                        }?.forEach {
                            list.add(product)
                        }

                    } else {
                        // Each code adds one row; the code itself is not attached to the row.
                        product.extensionAttributesXX?.digitalCodes?.forEach {
                            list.add(product)
                        }
                    }

                } else {
                    // Items whose isVirtual is not 1, including null, always yield exactly one
                    // row.
                    list.add(product)
                }
            }

            // A list of zero or one rows is already in final order, so sorting is skipped.
            if (list.size > 1) {
                // The sort is stable, so rows keep their relative order within each isVirtual
                // value; 1 sorts before 0, and nulls come last. For example, [A physical, B
                // virtual qty 2] expands to [A, B, B] and sorts to [B, B, A].
                list.sortByDescending { it.isVirtual }
            }
            // The result has no rows when items is null or every item yields none.
            return list
        }


}
