package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

/*
    * Product Rating and Review Models
 */

/*
    * Represents the rating and reviews for a product.
 */
data class ProductRatingReview (
    @SerializedName("total_count")
    val totalCount: Int?,

    @SerializedName("reviews")
    val reviews: List<ProductReview>?,

    @SerializedName("aggregate")
    val ratingAggregate: ProductRatingAggregate?
)
