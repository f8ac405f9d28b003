package com.ralralor.core.data.api

import com.ralralor.core.domain.model.leaderboard.GamificationUserRankResponse
import com.ralralor.core.domain.model.leaderboard.LeaderBoardLa3ebListResponse
import com.ralralor.core.domain.model.leaderboard.LeaderBoardListResponse
import retrofit2.http.GET
import retrofit2.http.Query

/** The leaderboards: a game's ranking, the app's (La3eb) ranking over a period, and a user's level, points and badges. */
interface LeaderboardApi {
    @GET("leaderboards/game")
    suspend fun gameLeaderboard(@Query("game_id") gameId: String, @Query("account_id") accountId: String?): List<LeaderBoardListResponse>

    @GET("leaderboards/la3eb")
    suspend fun la3ebLeaderboard(@Query("duration") duration: String, @Query("account_id") accountId: String?): List<LeaderBoardLa3ebListResponse>

    @GET("leaderboards/rank")
    suspend fun userRank(@Query("account_id") accountId: String?): GamificationUserRankResponse
}
