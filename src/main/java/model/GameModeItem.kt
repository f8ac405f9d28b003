package model

import com.ralralor.core.domain.model.account.PlatformResult

/** A game mode as a row of the modes list, checked or not. */
data class GameModeItem(val id: String, val name: String, var isChecked: Boolean)

fun PlatformResult.GameMode.toGameModeItem(checked: Boolean) = GameModeItem(id, name, checked)

fun GameModeItem.toGameMode() = PlatformResult.GameMode(id, name)
