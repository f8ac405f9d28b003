/*
 * Lists the leaderboard levels as text rows set once at construction. Tapping a row does nothing.
 */
package kp

import adapters.TextRowsAdapter
import com.ralralor.core.domain.model.account.LeaderboardRankPoint

/** The levels and the points each of their steps needs. */
class RankPointsAdapter(rankPoints: List<LeaderboardRankPoint>) : TextRowsAdapter<LeaderboardRankPoint>() {
    init {
        setItems(rankPoints)
    }

    /**
     * Missing and empty ranges are dropped, so a level whose only range is "5000+" reads "1. Name:
     * 5000+".
     */
    override fun label(item: LeaderboardRankPoint) = item.rankRange.let {
        "${item.rankOrder}. ${item.rankName}: " + listOfNotNull(it?.firstRankRange, it?.secondRankRange, it?.thirdRankRange,
            it?.fourthRankRange, it?.fifthRankRange).filter(String::isNotEmpty).joinToString(" · ")
    }

    override fun onPicked(item: LeaderboardRankPoint) {}
}
