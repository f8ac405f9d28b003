/*
 * Holds five integer icon values, one per rank from first to fifth.
 */
package com.ralralor.core.domain.model.account

data class LeaderboardRankIcon(
    val firstRankIcon: Int,
    val secondRankIcon: Int,
    val thirdRankIcon: Int,
    val fourthRankIcon: Int,
    val fifthRankIcon: Int
)
