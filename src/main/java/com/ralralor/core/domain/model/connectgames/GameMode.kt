/*
 * Gson model of one game mode, holding an id and name.
 */
package com.ralralor.core.domain.model.connectgames

import com.google.gson.annotations.SerializedName

data class GameMode(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String
)
