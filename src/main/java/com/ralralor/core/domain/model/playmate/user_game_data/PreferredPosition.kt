/*
 * Gson model for one preferred position, shaped like MostPlayedChampion but carrying a
 * PreferredPositionValue.
 */
package com.ralralor.core.domain.model.playmate.user_game_data

import com.google.gson.annotations.SerializedName

/**
 * Only imageUrl has a default, and Gson still leaves it null when the key is absent.
 */
data class PreferredPosition(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("imageUrl")
    val imageUrl: String = "",
    @SerializedName("type")
    val type: String,
    @SerializedName("value")
    val value: PreferredPositionValue,
)
