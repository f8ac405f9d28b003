package com.ralralor.core.data.api

import com.ralralor.core.data.model.request.FollowTournamentRequest
import com.ralralor.core.domain.model.DefaultSuccessResponse
import com.ralralor.core.domain.model.esport.SingleSignResponse
import com.ralralor.core.domain.model.esport.TournamentChannel
import com.ralralor.core.domain.model.esport.TournamentChannelDetail
import com.ralralor.core.domain.model.esport.TournamentChannelsResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The tournament channels: listed and searched page by page, one's page, follows, and the sign-on to apply. */
interface EsportApi {
    @GET("esport/tournaments")
    suspend fun tournaments(@Query("page") page: Int, @Query("q") query: String?): TournamentChannelsResponse

    @GET("esport/tournament")
    suspend fun tournament(@Query("code") code: String): TournamentChannelDetail

    /** The tournaments the signed-in user follows. */
    @GET("esport/tournaments/followed")
    suspend fun followed(): List<TournamentChannel>

    @POST("esport/tournaments/follow")
    suspend fun follow(@Body request: FollowTournamentRequest): DefaultSuccessResponse

    /** Unfollows the tournament {"code"}. */
    @POST("esport/tournaments/unfollow")
    suspend fun unfollow(@Body request: Map<String, String>): DefaultSuccessResponse

    /** The signed-in user's tokens for the tournament's application site, {"code"}. */
    @POST("esport/single-sign")
    suspend fun singleSign(@Body request: Map<String, String>): SingleSignResponse
}
