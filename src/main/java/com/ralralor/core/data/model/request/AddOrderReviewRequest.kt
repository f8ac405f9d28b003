/*
 * Request body carrying one nullable vote value for an order review.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

data class AddOrderReviewRequest(
    @SerializedName("vote")
    val vote: Int?
)
