/*
 * Each call builds a new GameListHolder over its own empty mutable list.
 */
package com.ralralor.mec.account.presentation.account.linkgame.connectgame

import com.ralralor.mec.account.presentation.editProfile.GameListHolder

internal object DefaultStateFactory : () -> GameListHolder {
    override fun invoke(): GameListHolder =
        GameListHolder(mutableListOf())
}
