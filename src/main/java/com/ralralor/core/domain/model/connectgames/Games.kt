/*
 * Gson model of one game, with its id, two names, four image URLs and three optional lists: modes,
 * servers and ranks.
 */
package com.ralralor.core.domain.model.connectgames

import com.google.gson.annotations.SerializedName

data class Games(
    @SerializedName("gameModes")
    val gameModes: List<GameMode>?,
    @SerializedName("id")
    val id: String,
    @SerializedName("imageUrl")
    val imageUrl: String,
    @SerializedName("imageLargeUrl")
    val imageLargeUrl: String,
    @SerializedName("imageMiniBgUrl")
    val imageMiniBgUrl: String,
    @SerializedName("imageLogoUrl")
    val imageLogoUrl: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("nameAR")
    val nameAR: String,
    @SerializedName("servers")
    val servers: List<Server>?,
    @SerializedName("gameRanks")
    val gameRanks: List<GameRanks>?
)
