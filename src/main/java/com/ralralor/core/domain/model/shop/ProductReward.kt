package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

/*
    * Represents the product reward.
 */
data class ProductReward (
    @SerializedName("points")
    val points: Int?,                   // Reward points

    @SerializedName("money_equivalent")
    val moneyEquivalent: Double?        // Equivalent monetary value of the reward points
)
