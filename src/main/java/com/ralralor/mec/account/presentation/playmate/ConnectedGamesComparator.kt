/*
 * Orders platform items so that those whose id matches some connected game's gameId come first,
 * because compareValues puts false (found) before true. With a null list every item compares
 * equal.
 */
package com.ralralor.mec.account.presentation.playmate

import com.ralralor.core.domain.model.account.PlatformResult
import com.ralralor.core.domain.model.playmate.ConnectGame

class ConnectedGamesComparator(private val connectedGames: List<ConnectGame>?) : Comparator<PlatformResult.PlatformResultItem> {
    override fun compare(o1: PlatformResult.PlatformResultItem, o2: PlatformResult.PlatformResultItem): Int {
        val a = connectedGames?.find { x -> x.gameId == o1.id } == null
        val b = connectedGames?.find { x -> x.gameId == o2.id } == null
        return compareValues(a, b)
    }
}
