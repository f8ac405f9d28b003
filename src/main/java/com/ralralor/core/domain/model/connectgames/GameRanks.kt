/*
 * Gson model of one game rank, holding an id and name.
 */
package com.ralralor.core.domain.model.connectgames

import com.google.gson.annotations.SerializedName

data class GameRanks(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String
)
