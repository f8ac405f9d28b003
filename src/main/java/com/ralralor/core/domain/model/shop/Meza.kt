/*
 * Holds a points amount, the used money equivalent and a currency string, each nullable and mapped
 * from JSON.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class Meza(
    @field:SerializedName("points")
    val points: Double?,
    @field:SerializedName("used_money_equivalent")
    val usedMoneyEquivalent: Double?,
    @field:SerializedName("currency")
    val currency: String?
)
