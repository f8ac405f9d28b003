package com.ralralor.core.data.api

import com.ralralor.core.model.Subscription
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The La3eb pass: a screen's paywall content, a store purchase checked and kept, the signed-in user's subscriptions. */
interface SubscriptionApi {
    @GET("subscription/paywall")
    suspend fun paywall(@Query("screen") screen: String): Map<String, List<String?>>

    /** A store purchase ({"product_id", "plan_id", "purchase_token", ...}) checked with the store; its subscriptions when paid. */
    @POST("subscription/purchase")
    suspend fun purchase(@Body request: Map<String, @JvmSuppressWildcards Any?>): List<Subscription>

    @GET("subscription/mine")
    suspend fun subscriptions(): List<Subscription>

    /** The reward of a watched ad for account {"account_id"}, given once the ad network confirms it was watched. */
    @POST("subscription/reward")
    suspend fun reward(@Body request: Map<String, String>): Map<String, Boolean>

    /** One of the signed-in user's boosts put to use; refused when none is left. */
    @POST("subscription/boost")
    suspend fun boost(): Map<String, Boolean>
}
