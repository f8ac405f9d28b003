/*
 * Declares the Retrofit endpoints of app start and the session: handshake, remote config, report
 * types, update status, sign-in, token refresh, logout, account checks, onboarding, CMS pages and
 * the push token. Each is a suspend function whose return type is the parsed response body, and
 * its path is relative to the base URL the Retrofit instance is built with.
 */
package com.ralralor.core.data.api

import com.ralralor.core.data.model.request.CheckEmailRequest
import com.ralralor.core.data.model.request.CheckUserNameRequest
import com.ralralor.core.data.model.request.HandshakeRequest
import com.ralralor.core.data.model.request.LoginRequest
import com.ralralor.core.data.model.request.SocialLoginRequest
import com.ralralor.core.domain.model.iAm.CheckMailAndUserNameResponse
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
import com.ralralor.core.domain.model.account.CmsContentData
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The backend calls of the app's start and session. */
interface CoreApi {
    /**
     * Answers the same Handshake type as login and socialLogin.
     */
    @POST("handshake")
    suspend fun handshake(@Body request: HandshakeRequest): Handshake

    @GET("config/remote")
    suspend fun remoteConfig(): RemoteConfigResponse

    /**
     * A GET with no parameters; the report types come back in one ReportTypesResponse.
     */
    @GET("static/report-types")
    suspend fun reportTypes(): ReportTypesResponse

    /**
     * version is sent as a query parameter, e.g. 120 requests client/update-status?version=120.
     */
    @GET("client/update-status")
    suspend fun clientUpdateStatus(@Query("version") version: Int): ClientUpdateStatusResponse

    /** A new access token for the refresh token the body carries. */
    @POST("iam/token/refresh")
    suspend fun refreshSession(@Body request: LogoutRequest): AuthenticationResponse

    /**
     * Takes the same LogoutRequest body type as refreshSession.
     */
    @POST("iam/logout")
    suspend fun logout(@Body request: LogoutRequest): DefaultSuccessResponse

    /**
     * Answers the AuthenticationResponse type that refreshSession also returns.
     */
    @GET("iam/me")
    suspend fun authenticatedData(): AuthenticationResponse

    @POST("auth/login")
    suspend fun login(@Body request: LoginRequest): Handshake

    @POST("auth/social")
    suspend fun socialLogin(@Body request: SocialLoginRequest): Handshake

    /** Whether an account has this e-mail ("email") or username ("username"). */
    @POST("iam/check-email")
    suspend fun checkEmail(@Body request: CheckEmailRequest): CheckMailAndUserNameResponse

    /**
     * The username counterpart of checkEmail, with the same response type.
     */
    @POST("iam/check-username")
    suspend fun checkUsername(@Body request: CheckUserNameRequest): CheckMailAndUserNameResponse

    /**
     * The answer is a bare JSON array, read as a list of onboarding entries.
     */
    @GET("account/onboarding")
    suspend fun onboardingContent(): List<OnboardingContent>

    /** A CMS text page ("about_us", "term_conditions", "privacy_policy", ...) in the request's language. */
    @GET("cms/content/{type}")
    suspend fun cmsContent(@Path("type") type: String): CmsContentData

    /** The device's push token, kept for the signed-in user or else the session. */
    @POST("push/token")
    suspend fun registerPushToken(@Body request: PushTokenRequest): DefaultSuccessResponse
}
