package com.ralralor.core.data.api

import com.ralralor.core.data.model.request.HandshakeRequest
import com.ralralor.core.data.model.request.LogoutRequest
import com.ralralor.core.data.model.request.PushTokenRequest
import com.ralralor.core.domain.model.DefaultSuccessResponse
import com.ralralor.core.domain.model.account.ClientUpdateStatusResponse
import com.ralralor.core.domain.model.account.ReportTypesResponse
import com.ralralor.core.domain.model.cms.RemoteConfigResponse
import com.ralralor.core.domain.model.iAm.AuthenticationResponse
import com.ralralor.core.model.Handshake
import retrofit2.http.Body
import com.ralralor.core.domain.model.account.OnboardingContent
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The backend calls of the app's start and session. */
interface CoreApi {
    @POST("handshake")
    suspend fun handshake(@Body request: HandshakeRequest): Handshake

    @GET("config/remote")
    suspend fun remoteConfig(): RemoteConfigResponse

    @GET("static/report-types")
    suspend fun reportTypes(): ReportTypesResponse

    @GET("client/update-status")
    suspend fun clientUpdateStatus(@Query("version") version: Int): ClientUpdateStatusResponse

    /** A new access token for the refresh token the body carries. */
    @POST("iam/token/refresh")
    suspend fun refreshSession(@Body request: LogoutRequest): AuthenticationResponse

    @POST("iam/logout")
    suspend fun logout(@Body request: LogoutRequest): DefaultSuccessResponse

    @GET("iam/me")
    suspend fun authenticatedData(): AuthenticationResponse

    @GET("account/onboarding")
    suspend fun onboardingContent(): List<OnboardingContent>

    /** The device's push token, kept for the signed-in user or else the session. */
    @POST("push/token")
    suspend fun registerPushToken(@Body request: PushTokenRequest): DefaultSuccessResponse
}
