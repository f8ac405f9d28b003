package games

import com.ralralor.core.domain.model.account.PlatformResult

/** A game row of a platform's tab: the catalogue's game and whether the user has linked it. */
data class PlaymateGame(val item: PlatformResult.PlatformResultItem, val isConnected: Boolean) {
    val id get() = item.id
    val name get() = item.name
}

fun PlaymateGame.toPlatformResultItem() = item
