package com.ralralor.core.domain.model.shop.cart

import com.ralralor.core.domain.model.shop.Product
import com.google.gson.annotations.SerializedName as c_2

data class ShoppingCartItem(
    @c_2("id")
    val id: Int?,
    @c_2("created_at")
    val createdAt: String?,
    @c_2("updated_at")
    val updatedAt: String?,
    @c_2("is_active")
    val isActive: Boolean?,
    @c_2("is_virtual")
    val isVirtual: Boolean?,
    @c_2("items")
    val shoppingItems: List<ShoppingItem?>?,
    @c_2("items_count")
    val itemsCount: Int?,
    @c_2("items_qty")
    val itemsQty: Int?,
    @c_2("customer")
    val customer: Customer?,
    @c_2("billing_address")
    val billingAddress: BillingAddress?,
    @c_2("orig_order_id")
    val origOrderId: Int?,
    @c_2("currency")
    val currency: Currency?,
    @c_2("customer_is_guest")
    val customerIsGuest: Boolean?,
    @c_2("customer_note_notify")
    val customerNoteNotify: Boolean?,
    @c_2("customer_tax_class_id")
    val customerTaxClassId: Int?,
    @c_2("store_id")
    val storeId: Int?,
    @c_2("extension_attributes")
    val extensionAttributes: ExtensionAttributesX?,
    @c_2("totals_data")
    val totalsData: TotalsData?
) {
    /** What is left to pay, as the backend computed it with the checkout's discounts. */
    val grandTotal: Double? get() = totalsData?.grandTotal

    /**
     * Returns the first item whose sku matches. Returns null when items is null or nothing
     * matches.
     */
    fun getProduct(sku: String): ShoppingItem? {

        return shoppingItems?.firstOrNull { item -> item?.sku == sku }

    }

    fun getProducts(): List<Product> {
        val products = mutableListOf<Product>()
        // Null or empty items yield a new empty list, never null.
        if (shoppingItems == null || shoppingItems.isEmpty()) return products

        // Null items and items without a product are skipped, so the result can be shorter than
        // items.
        shoppingItems.forEach { shoppingItem ->
            shoppingItem?.product?.let { product ->
                product.quantity = shoppingItem.qty
                products.add(product)
            }

        }

        return products

    }
}
