/*
 * Holds one named stat read from JSON, with a numeric value and an optional string form.
 */
package com.ralralor.core.domain.model.playmate.user_game_data

import com.google.gson.annotations.SerializedName

/**
 * stringValue defaults to null, so direct construction may omit it.
 */
data class GameStatValue(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("value")
    val value: Double?,
    @SerializedName("stringValue")
    val stringValue: String? = null
)
