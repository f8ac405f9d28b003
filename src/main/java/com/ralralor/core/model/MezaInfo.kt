package com.ralralor.core.model

import ui.orZero
import com.google.gson.annotations.SerializedName as c_2

/**
 * Meza info
 *
 * @constructor Create empty Meza info
 */
data class MezaInfo(
    @c_2("points")
    val points: Int? = null,
    @c_2("money_equivalent")
    val moneyEquivalent: Double? = null,
    @c_2("currency")
    val currency: String? = null
) {
    /**
     * Compares the money equivalent, not points, with the price; equality counts as eligible.
     */
    fun eligibleToBuyWithMezaPoints(price: Double) = moneyEquivalent.orZero() >= price
}
