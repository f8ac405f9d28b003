/*
 * Plain holder for one leaderboard row; gamerId, gamerRankOrder, gamerUsername and tier have no
 * defaults, so every caller must pass them.
 */
package com.ralralor.core.domain.model.account

data class LeaderBoardUserRank(
    val gamerId: String,
    val gamerRankOrder: Int,
    val gamerImage: String? = null,
    val gamerUsername: String?,
    val gamerPoint: String? = null,
    val gamerRankName:String? = null,
    val gamerRankIcon:Int? = null,
    val la3ebLevelIcon: String? =null,
    val tier: String?
)
