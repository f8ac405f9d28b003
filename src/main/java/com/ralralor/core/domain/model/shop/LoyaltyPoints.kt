/*
 * Carries one loyalty program's points, availability and money equivalent from JSON via Gson, and
 * a missing key leaves null.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class LoyaltyPoints(
    @field:SerializedName("program")
    val program: String?,
    @field:SerializedName("points")
    val points: Int?,
    @field:SerializedName("available")
    val available: Boolean?,
    @field:SerializedName("money_equivalent")
    val moneyEquivalent: Double?
)
