/*
 * Holds one product-page user review parsed from JSON; every field may be null.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class PDPUserReview(
    @SerializedName("username")
    val userName: String?,
    @SerializedName("review")
    val review: String?,
    @SerializedName("platform")
    val platform: String?,
)
