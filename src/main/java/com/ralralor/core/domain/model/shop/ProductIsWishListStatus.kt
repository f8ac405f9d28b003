/*
 * Pairs a product sku with whether it is in the wishlist; both may be null.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class ProductIsWishListStatus(
    @SerializedName("sku") val sku: String?,
    @SerializedName("isInWishlist") val isInWishlist: Boolean?
)
