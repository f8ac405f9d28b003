package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is nullable, so each one may be absent.
 */
data class LoyaltyPoints(
    @field:c_2("program")
    val program: String?,
    @field:c_2("points")
    val points: Int?,
    @field:c_2("available")
    val available: Boolean?,
    @field:c_2("money_equivalent")
    val moneyEquivalent: Double?
)
