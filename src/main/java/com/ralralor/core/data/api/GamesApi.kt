package com.ralralor.core.data.api

import com.ralralor.core.domain.model.account.PlatformResult
import com.ralralor.core.domain.model.playmate.ConnectGame
import com.ralralor.core.domain.model.playmate.GetGameInfoResponse
import com.ralralor.core.domain.model.playmate.IncomingRequestResponse
import com.ralralor.core.domain.model.playmate.PlaymatesResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The games a user can link, by platform, and the games a user has linked. */
interface GamesApi {
    @GET("games/platforms")
    suspend fun platforms(): Map<String, PlatformResult>

    /** The linked games of [userId], the signed-in user's where it is null. */
    @GET("games/connected")
    suspend fun connectedGames(@Query("userId") userId: String? = null): List<ConnectGame>

    /** [userId]'s account in game [gameId] as they linked it (name, server, modes, rank). */
    @GET("games/info")
    suspend fun gameInfo(@Query("userId") userId: String?, @Query("gameId") gameId: String): GetGameInfoResponse

    /** The playmate requests sent to [userId] that wait for an answer. */
    @GET("playmate/requests")
    suspend fun incomingRequests(@Query("userId") userId: String?): List<IncomingRequestResponse>

    /** Links the platform account that signed in as [PlatformLinkRequest.identityId] to the signed-in user. */
    @POST("account/platforms/link")
    suspend fun linkPlatform(@Body request: PlatformLinkRequest)

    /** The players of [gameId] for the signed-in user to swipe through, narrowed by the filters ([servers] and [modes] comma-separated). */
    @GET("playmate/search")
    suspend fun searchPlaymates(@Query("gameId") gameId: String?, @Query("servers") servers: String, @Query("matchBasedOn") matchBasedOn: Boolean,
                                @Query("language") language: String?, @Query("online") online: Boolean, @Query("modes") modes: String,
                                @Query("ageStart") ageStart: Int, @Query("ageEnd") ageEnd: Int,
                                @Query("minLevel") minLevel: Double?, @Query("maxLevel") maxLevel: Double?): List<PlaymatesResponse>

    /** A playmate request to [PlaymateAction.targetUserId] in [PlaymateAction.gameId]; answers the requests left today. */
    @POST("playmate/requests/send")
    suspend fun sendPlaymateRequest(@Body request: PlaymateAction): RequestsLeft

    /** The player is passed over: the search shows them no more. */
    @POST("playmate/decline")
    suspend fun declinePlaymate(@Body request: PlaymateAction)

    /** The signed-in user's answer ("accept" or "reject") to a request sent to them; an accepted one has a chat channel. */
    @POST("playmate/requests/respond")
    suspend fun respondToRequest(@Body request: RequestAnswer): RequestAnswered

    /** Every request that waits for the signed-in user's answer is turned down. */
    @POST("playmate/requests/reject-all")
    suspend fun rejectAllRequests(@Body request: Map<String, String?>)

    /** The signed-in user's past matches, latest first. */
    @GET("playmate/matches")
    suspend fun matchHistory(): List<com.ralralor.core.domain.model.playmate.MatchHistoryResponse>

    /** The questions a match is rated with. */
    @GET("playmate/survey")
    suspend fun survey(): com.ralralor.core.domain.model.playmate.Survey

    /** A match rated: one answer a question. */
    @POST("playmate/survey/submit")
    suspend fun submitSurvey(@Body request: SurveyAnswers): Boolean
}

data class SurveyAnswers(val answers: List<com.ralralor.core.domain.model.playmate.SubmitSurvey>)

data class RequestAnswer(val requestId: String?, val action: String)

/** [chatGroupId]: the chat channel of the two matched players. */
data class RequestAnswered(val chatGroupId: String?)

/** A player of a game the signed-in user acts on. */
data class PlaymateAction(val gameId: String?, val targetUserId: String?)

data class RequestsLeft(val requestsLeft: Int)

/** The identity a platform's sign-in gave. */
data class PlatformLinkRequest(@com.google.gson.annotations.SerializedName("identity_id") val identityId: String)
