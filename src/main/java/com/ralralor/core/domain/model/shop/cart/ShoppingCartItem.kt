/*
 * Models a cart as Gson reads it from the backend and offers lookups over its item list.
 * getProduct finds one entry by sku, and getProducts turns the entries into Product objects
 * stamped with each entry's quantity. grandTotal is read through totalsData, so it is null
 * whenever that block is missing.
 */
package com.ralralor.core.domain.model.shop.cart

import com.ralralor.core.domain.model.shop.Product
import com.google.gson.annotations.SerializedName

data class ShoppingCartItem(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("created_at")
    val createdAt: String?,
    @SerializedName("updated_at")
    val updatedAt: String?,
    @SerializedName("is_active")
    val isActive: Boolean?,
    @SerializedName("is_virtual")
    val isVirtual: Boolean?,
    @SerializedName("items")
    val shoppingItems: List<ShoppingItem?>?,
    @SerializedName("items_count")
    val itemsCount: Int?,
    @SerializedName("items_qty")
    val itemsQty: Int?,
    @SerializedName("customer")
    val customer: Customer?,
    @SerializedName("billing_address")
    val billingAddress: BillingAddress?,
    @SerializedName("orig_order_id")
    val origOrderId: Int?,
    @SerializedName("currency")
    val currency: Currency?,
    @SerializedName("customer_is_guest")
    val customerIsGuest: Boolean?,
    @SerializedName("customer_note_notify")
    val customerNoteNotify: Boolean?,
    @SerializedName("customer_tax_class_id")
    val customerTaxClassId: Int?,
    @SerializedName("store_id")
    val storeId: Int?,
    @SerializedName("extension_attributes")
    val extensionAttributes: ExtensionAttributesX?,
    @SerializedName("totals_data")
    val totalsData: TotalsData?
) {
    /** What is left to pay, as the backend computed it with the checkout's discounts. */
    val grandTotal: Double? get() = totalsData?.grandTotal

    /**
     * Returns the first entry whose sku matches. Null entries never match, and a null list gives
     * null.
     */
    fun getProduct(sku: String): ShoppingItem? {

        return shoppingItems?.firstOrNull { item -> item?.sku == sku }

    }

    fun getProducts(): List<Product> {
        val products = mutableListOf<Product>()
        // A null or empty item list returns an empty list, never null.
        if (shoppingItems == null || shoppingItems.isEmpty()) return products

        shoppingItems.forEach { shoppingItem ->
            shoppingItem?.product?.let { product ->
                product.quantity = shoppingItem.qty
                products.add(product)
            }

        }

        return products

    }
}
