package com.ralralor.core.domain.model.shop

import ui.NumberUtils
import com.google.gson.annotations.SerializedName

/*
    * Represents the total rating for a product.
 */
data class ProductRatingTotal (
    @SerializedName("one")
    val oneStar: Int?,                      // Number of 1-star ratings

    @SerializedName("two")
    val twoStar: Int?,                      // Number of 2-star ratings

    @SerializedName("three")
    val threeStar: Int?,                    // Number of 3-star ratings

    @SerializedName("four")
    val fourStar: Int?,                     // Number of 4-star ratings

    @SerializedName("five")
    val fiveStar: Int?                     // Number of 5-star ratings
) {

    /**
     * Sums the five star buckets, each passed through NumberUtils.orZero; counts 1, 0, 2, 3, 4
     * give 10.
     */
    fun totalScoreCount(): Int {
        // Plain Int addition wraps to a negative value past Int.MAX_VALUE instead of throwing.
        return NumberUtils.orZero(oneStar) + NumberUtils.orZero(twoStar) + NumberUtils.orZero(threeStar) +
                NumberUtils.orZero(fourStar) + NumberUtils.orZero(fiveStar)
    }
}
