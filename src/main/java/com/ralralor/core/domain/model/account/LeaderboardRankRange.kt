/*
 * Keeps five nullable text ranges, one for each rank, first to fifth.
 */
package com.ralralor.core.domain.model.account

data class LeaderboardRankRange(
    val firstRankRange: String?,
    val secondRankRange: String?,
    val thirdRankRange: String?,
    val fourthRankRange: String?,
    val fifthRankRange: String?
)
