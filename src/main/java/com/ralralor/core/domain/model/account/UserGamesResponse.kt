/*
 * Holds a list of games and a total count, which is read from the JSON key total.
 */
package com.ralralor.core.domain.model.account

import com.google.gson.annotations.SerializedName

data class UserGamesResponse(
  @SerializedName("games")
  val games: List<Game?>? = null,
  @SerializedName("total")
  val gamesCount: Int? = null
) {
  fun isThereGames(): Boolean {
    // A null total counts as 0, so null or 0 gives false and 3 gives true; the games list is never
    // checked.
    return (gamesCount ?: 0) > 0
  }
}
