/*
 * Gson model for one champion entry, pairing text fields with a nested MostPlayedChampionValue of
 * figures.
 */
package com.ralralor.core.domain.model.playmate.user_game_data

import com.google.gson.annotations.SerializedName

/**
 * Gson skips the Kotlin constructor, so a missing id or imageUrl arrives null despite its default.
 */
data class MostPlayedChampion(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("name")
    val name: String,
    @SerializedName("imageUrl")
    val imageUrl: String = "",
    @SerializedName("type")
    val type: String,
    @SerializedName("value")
    val value: MostPlayedChampionValue,
)
