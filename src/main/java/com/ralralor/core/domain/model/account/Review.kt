/*
 * Gson model of a review that maps snake_case keys such as review_id and created_at to properties;
 * every field is nullable, including the nested Product.
 */
package com.ralralor.core.domain.model.account

import com.google.gson.annotations.SerializedName
import com.ralralor.core.domain.model.shop.Product

data class Review(
        @SerializedName("review_id") val reviewId: String?,
        @SerializedName("created_at") val createdAt: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("detail") val detail: String?,
        @SerializedName("vote") val vote: String?,
        @SerializedName("product") val product: Product?
)
