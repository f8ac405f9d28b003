package com.ralralor.core.data.api

import com.google.gson.annotations.SerializedName
import com.ralralor.core.data.model.request.OTPRequest
import com.ralralor.core.data.model.request.OTPVerificationRequest
import com.ralralor.core.data.model.request.SignUpRequest
import com.ralralor.core.domain.model.checkmail.CheckMailResponse
import com.ralralor.core.domain.model.iAm.AuthenticationResponse
import com.ralralor.core.domain.model.iAm.UploadFileResponseItem
import com.ralralor.core.domain.model.svs.OTPResponse
import com.ralralor.core.domain.model.svs.OTPVerificationResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The backend calls of sign-up: a new account, its avatar, the e-mail's deliverability, the phone code, the web logins. */
interface SignUpApi {
    @POST("iam/register")
    suspend fun register(@Body request: SignUpRequest): AuthenticationResponse

    /** Whether mail can reach [email] (mx) and whether its domain is a throwaway one. */
    @GET("iam/email/validate")
    suspend fun validateEmail(@Query("email") email: String): CheckMailResponse

    @POST("files/upload")
    suspend fun uploadFile(@Body request: UploadFileRequest): UploadFileResponseItem

    @POST("svs/otp")
    suspend fun requestOtp(@Body request: OTPRequest): OTPResponse

    @POST("svs/otp/verify")
    suspend fun verifyOtp(@Body request: OTPVerificationRequest): OTPVerificationResponse

    /** The page of [provider] ("twitter", "steam") where the user logs in. */
    @GET("iam/social_login/url")
    suspend fun socialLoginUrl(@Query("provider") provider: String): SocialLoginUrl

    /** The code the provider's page hands back, for a session. */
    @POST("iam/social_login/code")
    suspend fun submitSocialCode(@Body request: SocialCodeRequest): AuthenticationResponse

    /** An e-mail for an account that came from a provider without one. */
    @POST("iam/accounts/email")
    suspend fun saveEmail(@Body request: AccountEmailRequest): AuthenticationResponse
}

/** A file's bytes (base64) and what it is for ("profile": the avatar). */
class UploadFileRequest(@SerializedName("type") val type: String, @SerializedName("content") val content: String)

class SocialLoginUrl(@SerializedName("url") val url: String?)

class SocialCodeRequest(@SerializedName("code") val code: String, @SerializedName("session_state") val sessionState: String)

class AccountEmailRequest(
    @SerializedName("account_id") val accountId: String,
    @SerializedName("email") val email: String,
    @SerializedName("refresh_token") val refreshToken: String?
)
