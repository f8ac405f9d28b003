/*
 * Pairs an optional title with an optional list of stat values.
 */
package com.ralralor.core.domain.model.playmate.user_game_data

data class GameStat(
    val title : String?,
    val values : List<GameStatValue>?
)
