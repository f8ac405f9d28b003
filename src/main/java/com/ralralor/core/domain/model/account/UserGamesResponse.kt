package com.ralralor.core.domain.model.account

import com.google.gson.annotations.SerializedName as c_2

data class UserGamesResponse(
  @c_2("games")
  val games: List<Game?>? = null,
  @c_2("total")
  val gamesCount: Int? = null
) {
  /**
   * Reads the total count, not the games list; a null count gives false.
   */
  fun isThereGames(): Boolean {
    return (gamesCount ?: 0) > 0
  }
}
