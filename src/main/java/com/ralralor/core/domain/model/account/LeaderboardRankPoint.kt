/*
 * Bundles a rank's name, order, icon set and range set, each nullable.
 */
package com.ralralor.core.domain.model.account

data class LeaderboardRankPoint(
    val rankName: String?,
    val rankOrder: String?,
    val rankIcon: LeaderboardRankIcon?,
    val rankRange: LeaderboardRankRange?
)
