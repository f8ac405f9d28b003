/*
 * Holds a rating code, its average as text and star totals from JSON.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class ProductRatingAggregate(
    @SerializedName("rating_code") val ratingCode: String?,
    @SerializedName("avg") val averageRating: String?,
    @SerializedName("totals") val totalStarsCount: ProductRatingTotal?
){
    /**
     * A null average gives 0F; otherwise the text is parsed, so "4.5" gives 4.5F.
     */
    fun getRatingValue(): Float = averageRating?.toFloat() ?: 0F
}
