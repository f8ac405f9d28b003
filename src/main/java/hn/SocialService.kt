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
}
