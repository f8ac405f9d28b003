package com.ralralor.core.data.api

import com.ralralor.core.domain.model.account.PlatformResult
import com.ralralor.core.domain.model.playmate.ConnectGame
import com.ralralor.core.domain.model.playmate.GetGameInfoResponse
import com.ralralor.core.domain.model.playmate.IncomingRequestResponse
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
}

/** The identity a platform's sign-in gave. */
data class PlatformLinkRequest(@com.google.gson.annotations.SerializedName("identity_id") val identityId: String)
