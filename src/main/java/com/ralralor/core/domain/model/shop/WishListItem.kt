/*
 * Gson maps one wish-list entry from snake_case keys, such as added_at and qty, to camelCase
 * properties. Every property is nullable, so an absent key leaves null.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

/**
 * addedAt stays a raw String with no date parsing, and quantity is the only numeric field.
 */
data class WishListItem(
    @SerializedName("added_at") val addedAt: String?,
    @SerializedName("product") val product: Product?,
    @SerializedName("product_id") val productId: String?,
    @SerializedName("store_id") val storeId: String?,
    @SerializedName("wishlist_id") val wishlistId: String?,
    @SerializedName("wishlist_item_id") val wishlistItemId: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("qty") val quantity: Int?
)
