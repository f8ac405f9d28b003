/*
 * Holds one response item parsed by Gson: its id, name and image URL, plus its nested list of
 * Games.
 */
package com.ralralor.core.domain.model.connectgames

import com.google.gson.annotations.SerializedName

data class GetConnectGameResponseItem(
    @SerializedName("games")
    val games: List<Games>,
    @SerializedName("id")
    val id: String,
    @SerializedName("imageUrl")
    val imageUrl: String,
    @SerializedName("name")
    val name: String
)
