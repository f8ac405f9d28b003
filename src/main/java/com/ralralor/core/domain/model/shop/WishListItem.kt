package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName as c_2

/**
 * product and productId are separate nullable fields; either can be present without the other.
 */
data class WishListItem(
    @c_2("added_at") val addedAt: String?,
    @c_2("product") val product: Product?,
    @c_2("product_id") val productId: String?,
    @c_2("store_id") val storeId: String?,
    @c_2("wishlist_id") val wishlistId: String?,
    @c_2("wishlist_item_id") val wishlistItemId: String?,
    @c_2("description") val description: String?,
    @c_2("qty") val quantity: Int?
)
