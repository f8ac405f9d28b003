package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName as c_2

/**
 * Points are a Double here but an Int in LoyaltyPoints.
 */
data class Meza(
    @field:c_2("points")
    val points: Double?,
    @field:c_2("used_money_equivalent")
    val usedMoneyEquivalent: Double?,
    @field:c_2("currency")
    val currency: String?
)
