/*
 * Supplies a fresh GameListHolder over a new empty ArrayList on each invocation.
 */
package com.ralralor.mec.account.presentation.gamestatistics

import com.ralralor.mec.account.presentation.editProfile.GameListHolder

object GameStatsAdapterFactory: () -> GameListHolder {
    override fun invoke(): GameListHolder {
        return GameListHolder(ArrayList())
    }
}
