package com.ralralor.core.domain.model.shop.order

import com.ralralor.core.domain.model.shop.cart.BillingAddress
import com.ralralor.core.model.MezaInfo

import com.google.gson.annotations.SerializedName as c_2

data class OrderItem(

    @c_2("base_currency_code")
    val baseCurrencyCode: String?,
    @c_2("base_discount_amount")
    val baseDiscountAmount: Double?,
    @c_2("base_discount_canceled")
    val baseDiscountCanceled: Double?,
    @c_2("base_grand_total")
    val baseGrandTotal: Double?,
    @c_2("base_discount_tax_compensation_amount")
    val baseDiscountTaxCompensationAmount: Double?,
    @c_2("base_shipping_amount")
    val baseShippingAmount: Double?,
    @c_2("base_shipping_canceled")
    val baseShippingCanceled: Double?,
    @c_2("base_shipping_discount_amount")
    val baseShippingDiscountAmount: Double?,
    @c_2("base_shipping_discount_tax_compensation_amnt")
    val baseShippingDiscountTaxCompensationAmnt: Double?,
    @c_2("base_shipping_incl_tax")
    val baseShippingInclTax: Double?,
    @c_2("base_shipping_tax_amount")
    val baseShippingTaxAmount: Double?,
    @c_2("base_subtotal")
    val baseSubtotal: Double?,
    @c_2("base_subtotal_canceled")
    val baseSubtotalCanceled: Double?,
    @c_2("base_subtotal_incl_tax")
    val baseSubtotalInclTax: Double?,
    @c_2("base_tax_amount")
    val baseTaxAmount: Double?,
    @c_2("base_tax_canceled")
    val baseTaxCanceled: Double?,
    @c_2("base_total_canceled")
    val baseTotalCanceled: Double?,
    @c_2("base_total_due")
    val baseTotalDue: Double?,
    @c_2("base_to_global_rate")
    val baseToGlobalRate: Int?,
    @c_2("base_to_order_rate")
    val baseToOrderRate: Int?,
    @c_2("billing_address_id")
    val billingAddressId: Int?,
    @c_2("created_at")
    val createdAt: String?,
    @c_2("customer_email")
    val customerEmail: String?,
    @c_2("customer_firstname")
    val customerFirstname: String?,
    @c_2("customer_group_id")
    val customerGroupId: Int?,
    @c_2("customer_id")
    val customerId: Int?,
    @c_2("customer_is_guest")
    val customerIsGuest: Int?,
    @c_2("customer_lastname")
    val customerLastname: String?,
    @c_2("customer_note_notify")
    val customerNoteNotify: Int?,
    @c_2("discount_amount")
    val discountAmount: Double?,
    @c_2("discount_canceled")
    val discountCanceled: Double?,
    @c_2("entity_id")
    val entityId: Int?,
    @c_2("global_currency_code")
    val globalCurrencyCode: String?,
    @c_2("grand_total")
    val grandTotal: Double?,
    @c_2("discount_tax_compensation_amount")
    val discountTaxCompensationAmount: Double?,
    @c_2("increment_id")
    val incrementId: String?,
    @c_2("is_virtual")
    val isVirtual: Int?,
    @c_2("order_currency_code")
    val orderCurrencyCode: String?,
    @c_2("protect_code")
    val protectCode: String?,
    @c_2("quote_id")
    val quoteId: Int?,
    @c_2("shipping_amount")
    val shippingAmount: Double?,
    @c_2("shipping_canceled")
    val shippingCanceled: Double?,
    @c_2("shipping_description")
    val shippingDescription: String?,
    @c_2("shipping_discount_amount")
    val shippingDiscountAmount: Double?,
    @c_2("shipping_discount_tax_compensation_amount")
    val shippingDiscountTaxCompensationAmount: Double?,
    @c_2("shipping_incl_tax")
    val shippingInclTax: Double?,
    @c_2("shipping_tax_amount")
    val shippingTaxAmount: Double?,
    @c_2("state")
    val state: String?,
    @c_2("status")
    val status: OrderStatus?,
    @c_2("store_currency_code")
    val storeCurrencyCode: String?,
    @c_2("store_id")
    val storeId: Int?,
    @c_2("store_name")
    val storeName: String?,
    @c_2("store_to_base_rate")
    val storeToBaseRate: Int?,
    @c_2("store_to_order_rate")
    val storeToOrderRate: Int?,
    @c_2("subtotal")
    val subtotal: Double?,
    @c_2("subtotal_canceled")
    val subtotalCanceled: Double?,
    @c_2("subtotal_incl_tax")
    val subtotalInclTax: Double?,
    @c_2("tax_amount")
    val taxAmount: Double?,
    @c_2("tax_canceled")
    val taxCanceled: Double?,
    @c_2("total_canceled")
    val totalCanceled: Double?,
    @c_2("total_due")
    val totalDue: Double?,
    @c_2("total_item_count")
    val totalItemCount: Int?,
    @c_2("total_qty_ordered")
    val totalQtyOrdered: Int?,
    @c_2("updated_at")
    val updatedAt: String?,
    @c_2("weight")
    val weight: Double?,
    @c_2("is_shipping_partial")
    val isShippingPartial: Boolean?,
    @c_2("shipment_carrier")
    val shipmentCarrier: String?,
    @c_2("shipment_number")
    val shipmentNumber: String?,
    @c_2("shipment_status_details")
    val shipmentStatuses: List<ShipmentStatus>?,


    @c_2("items")
    val items: List<ProductItem>?,
    @c_2("billing_address")
    val billingAddress: BillingAddress?,
    @c_2("payment")
    val payment: Payment?,
    @c_2("status_histories")
    val statusHistories: List<StatusHistory>?,
    @c_2("extension_attributes")
    val extensionAttributes: ExtensionAttributes?,

    @Transient
    val isContainingPreOrderItem: Boolean = items?.any {
        // Evaluated once, when the object is built; later reads do not re-check items. Null items,
        // or an item with a null product, count as no pre-order item.
        it.product?.orderType == "pre-order"
    } ?: false
) {
    fun orderOwnerName() = billingAddress?.firstname +" " + billingAddress?.lastname

    // Only the exact value 1 counts as virtual; null or anything else returns false.
    fun isOrderProductItemVirtual( product: ProductItem) = (product.isVirtual != null && product.isVirtual == 1)


    private fun containsPreOrderItem(): Boolean = items?.any {
        it.product?.orderType == "pre-order"
    } ?: false

    // True only when the status enum's name is exactly "Processing" and at least one item is a
    // pre-order. The items are re-scanned on every read.
    val isOrderConfirmed: Boolean
        get() = ((status?.name == "Processing") && containsPreOrderItem())


  // A null status is never returnable; any status outside these six is.
  val isReturnable : Boolean
      get() = status != null && (status != OrderStatus.Canceled && status != OrderStatus.ReadyToRefund && status != OrderStatus.Fraud && status != OrderStatus.Closed && status != OrderStatus.CanceledCreditCard && status != OrderStatus.CanceledSAPAttempt)


    val displayStatus: Int?
        get() = status?.displayStatus


  val displayColor: Int?
        get() = status?.displayColor

    // Null when the extension attributes, the MezaInfo or its points are missing.
    val mezaPoints:Int? get() = extensionAttributes?.mezaInfo?.points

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
            // Rebuilt on every read, so changes in items show up the next time this is read.
            val list: MutableList<ProductItem> = mutableListOf()
            this.items?.forEach { product ->
                if (product.isVirtual == 1) {
                    if (product.extensionAttributesXX?.digitalCodes.isNullOrEmpty()) {
                        val qty = product.qtyOrdered
                        // A null quantity, or one below 1, adds no rows, so the item disappears
                        // from the list. For example, a quantity of 3 adds the same item three
                        // times.
                        qty?.toInt()?.let {
                            1..it
                        }?.forEach {
                            list.add(product)
                        }

                    } else {
                        // One row per digital code, each row being the same ProductItem instance.
                        product.extensionAttributesXX?.digitalCodes?.forEach {
                            list.add(product)
                        }
                    }

                } else {
                    list.add(product)
                }
            }

            if (list.size > 1) {
                // A stable sort that puts isVirtual == 1 rows ahead of the rest, keeping each
                // group's rows in their original order; a null isVirtual sorts last.
                list.sortByDescending { it.isVirtual }
            }
            return list
        }


}
