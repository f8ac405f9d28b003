package hn

import com.ralralor.core.data.model.request.FollowChannelsRequest
import com.ralralor.core.domain.model.DefaultSuccessResponse
import com.ralralor.core.domain.model.aup.SocialSearchUsers
import com.ralralor.core.domain.model.social.FollowRecommendations
import com.ralralor.core.domain.model.social.SocialChannel
import com.ralralor.core.domain.model.social.SocialFeed
import com.ralralor.core.domain.model.social.SocialFeedsResponse
import com.ralralor.core.domain.model.social.SocialPostReport
import com.ralralor.core.domain.model.social.SocialUser
import com.ralralor.core.domain.model.social.UserBlockResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The backend calls of the social channels and their feeds. */
interface SocialService {
    @GET("social/channels")
    suspend fun channels(@Query("q") query: String? = null): List<SocialChannel>

    @GET("social/channels/followed")
    suspend fun followedChannels(): List<SocialChannel>

    @POST("social/channels/follow")
    suspend fun followChannels(@Body request: FollowChannelsRequest): DefaultSuccessResponse

    @POST("social/channels/unfollow")
    suspend fun unfollowChannels(@Body request: FollowChannelsRequest): DefaultSuccessResponse

    /** A page (from 1) of a channel's or a user's ("user_feed_<id>") posts, on a tab (new, popular, official); with a hashtag, those that carry it. */
    @GET("social/feeds/{channel}")
    suspend fun feeds(@Path("channel") channel: String, @Query("page") page: Int, @Query("tab") tab: String?, @Query("hashtag") hashTag: String? = null): SocialFeedsResponse

    @POST("social/posts/{id}/like")
    suspend fun like(@Path("id") postId: String): SocialFeed

    @DELETE("social/posts/{id}/like")
    suspend fun unlike(@Path("id") postId: String): SocialFeed

    @POST("social/posts/{id}/repost")
    suspend fun repost(@Path("id") postId: String): DefaultSuccessResponse

    @POST("social/posts/{id}/report")
    suspend fun report(@Path("id") postId: String, @Body reason: Map<String, String?>): SocialPostReport

    @POST("social/users/{id}/block")
    suspend fun block(@Path("id") userId: String): UserBlockResponse

    @POST("social/users/{id}/follow")
    suspend fun followUser(@Path("id") userId: String): DefaultSuccessResponse

    @DELETE("social/users/{id}/follow")
    suspend fun unfollowUser(@Path("id") userId: String): DefaultSuccessResponse

    @GET("social/users/{id}")
    suspend fun user(@Path("id") userId: String): SocialUser

    @GET("social/users/recommendations")
    suspend fun followRecommendations(): FollowRecommendations

    @GET("social/users/search")
    suspend fun searchUsers(@Query("q") query: String): SocialSearchUsers

    /** Registers users (the caller when none are given) with the chat service: {"registered": true}. */
    @POST("chat/register")
    suspend fun registerChat(@Body request: com.ralralor.core.data.model.request.GetStreamChatRegistrationMURequest): com.google.gson.JsonObject

    // ---- social posts ----
    /** A page (from 1) of the users who liked a post. */
    @GET("social/likes")
    suspend fun likes(@Query("post") postId: String, @Query("page") page: Int): com.ralralor.core.domain.model.social.SocialLikeResponse

    /** What a post may not carry: "hashtags" or "mentions". */
    @GET("social/rules/{kind}")
    suspend fun postRules(@Path("kind") kind: String): List<String>

    /** A new post of a channel: content, media, shared to the author's feed or not. */
    @POST("social/posts")
    suspend fun createPost(@Body post: Map<String, @JvmSuppressWildcards Any?>): SocialFeed

    // ---- post page ----
    @GET("social/posts/{id}")
    suspend fun post(@Path("id") postId: String): SocialFeed

    /** A page (from 1, [pageSize] a page) of a post's comments, oldest first. */
    @GET("social/posts/{id}/comments")
    suspend fun comments(@Path("id") postId: String, @Query("page") page: Int, @Query("page_size") pageSize: Int): List<com.ralralor.core.domain.model.social.SocialComment>

    @POST("social/posts/{id}/comments")
    suspend fun addComment(@Path("id") postId: String, @Body comment: Map<String, String>): com.ralralor.core.domain.model.social.SocialComment

    @DELETE("social/posts/{id}/comments/{comment}")
    suspend fun deleteComment(@Path("id") postId: String, @Path("comment") commentId: String): DefaultSuccessResponse

    @DELETE("social/posts/{id}")
    suspend fun deletePost(@Path("id") postId: String): DefaultSuccessResponse
    // ---- account profile ----
    /** A user's profile page: names, picture, voice intro, counts, and whether the caller follows or blocks them. */
    @GET("social/users/{id}/profile")
    suspend fun profile(@Path("id") userId: String): com.ralralor.core.domain.model.aup.AdvancedUserProfileResponse

    /** The games a user connected to their profile. */
    @GET("social/users/{id}/games")
    suspend fun connectedGames(@Path("id") userId: String): List<com.ralralor.core.domain.model.playmate.ConnectGame>

    /** The games that can be connected, per platform. */
    @GET("social/platforms")
    suspend fun platforms(): Map<String, com.ralralor.core.domain.model.account.PlatformResult>

    /** A user's play window. */
    @GET("social/users/{id}/playtime")
    suspend fun playTime(@Path("id") userId: String): com.ralralor.core.domain.model.playmate.GetPlayTimeResponse

    /** A page (from 1) of [userId]'s followers or followings ([type]: "followers", "followings"). */
    @GET("social/follow-list")
    suspend fun followList(@Query("user") userId: String, @Query("type") type: String, @Query("page") page: Int): List<com.ralralor.core.domain.model.social.SocialUser>

    /** The signed-in user's links to their pages on other platforms, saved (each by platform); all their links. */
    @POST("account/identities")
    suspend fun saveIdentities(@Body request: identities.IdentitiesRequest): List<com.ralralor.core.domain.model.iAm.Identity>

    @POST("account/identities/remove")
    suspend fun removeIdentity(@Body id: Map<String, String>): List<com.ralralor.core.domain.model.iAm.Identity>

    /** The signed-in user's play window saved (times as epoch milliseconds). */
    @POST("account/playtime")
    suspend fun savePlayTime(@Body window: com.ralralor.core.data.model.request.UpdatePlayTimeRequest): com.ralralor.core.domain.model.DefaultSuccessResponse

    /** A user reported for a reason of the report types. */
    @POST("social/users/{id}/report")
    suspend fun reportUser(@Path("id") userId: String, @Body reason: Map<String, String?>): com.ralralor.core.domain.model.social.SocialPostReport

    // ---- live stream ----
    /** A live stream channel's playing URL ("url"). */
    @GET("social/streams")
    suspend fun stream(@Query("id") channelId: String): Map<String, String?>
}
