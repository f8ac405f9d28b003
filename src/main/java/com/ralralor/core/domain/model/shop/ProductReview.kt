package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

/*
    * Represents a product review.
 */
data class ProductReview (
    @SerializedName("review_id")
    val id: String?,                    // Unique identifier for the review

    @SerializedName("created_at")
    val createdAt: String?,             // Date when the review was created

    @SerializedName("title")
    val title: String?,                 // Title of the review

    @SerializedName("detail")
    val detail: String?,                // Detailed content of the review

    @SerializedName("nickname")
    val nickname: String?,              // Nickname of the reviewer

    @SerializedName("customer_id")
    val customerId: String?,            // Unique identifier for the customer who wrote the review

    @SerializedName("product_id")
    val productId: String?,             // Unique identifier for the product being reviewed

    @SerializedName("vote")
    val vote: String?,                  // Vote on the review

    @SerializedName("is_bought")
    val isBought: Boolean?              // Indicates if the customer bought the product
)
