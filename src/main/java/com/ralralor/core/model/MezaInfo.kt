/*
 * Gson-mapped points balance with its money value and currency.
 */
package com.ralralor.core.model

import ui.orZero
import com.google.gson.annotations.SerializedName

/**
 * Meza info
 *
 * @constructor Create empty Meza info
 */
data class MezaInfo(
    @SerializedName("points")
    val points: Int? = null,
    @SerializedName("money_equivalent")
    val moneyEquivalent: Double? = null,
    @SerializedName("currency")
    val currency: String? = null
) {
    /**
     * Compares inclusively, so a balance equal to the price, such as 50.0 against 50.0, qualifies.
     */
    fun eligibleToBuyWithMezaPoints(price: Double) = moneyEquivalent.orZero() >= price
}
