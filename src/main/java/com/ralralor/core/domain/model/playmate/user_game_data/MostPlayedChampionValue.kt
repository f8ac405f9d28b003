/*
 * Numeric figures for one champion entry, held in MostPlayedChampion's value field.
 */
package com.ralralor.core.domain.model.playmate.user_game_data

import com.google.gson.annotations.SerializedName

/**
 * All fields compile to primitives, so Gson leaves zero where a key is missing.
 */
data class MostPlayedChampionValue(
    @SerializedName("kd")
    val kd: Double,
    @SerializedName("kda")
    val kda: Double,
    @SerializedName("losses")
    val losses: Int,
    @SerializedName("winRatio")
    val winRatio: Double,
    @SerializedName("wins")
    val wins: Int,
)
