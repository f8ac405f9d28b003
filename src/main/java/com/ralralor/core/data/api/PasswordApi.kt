package com.ralralor.core.data.api

import com.ralralor.core.data.model.request.ChangePasswordRequest
import com.ralralor.core.data.model.request.ForgotPasswordRequest
import com.ralralor.core.data.model.request.ResetPasswordRequest
import com.ralralor.core.domain.model.DefaultSuccessResponse
import retrofit2.http.Body
import retrofit2.http.POST

/** Resetting a forgotten password: a code is sent to the account's e-mail, the code sets a new password. */
interface PasswordApi {
    @POST("iam/password/forgot")
    suspend fun sendResetLink(@Body request: ForgotPasswordRequest): DefaultSuccessResponse

    @POST("iam/password/resend")
    suspend fun resendCode(@Body request: ForgotPasswordRequest): DefaultSuccessResponse

    @POST("iam/password/reset")
    suspend fun resetPassword(@Body request: ResetPasswordRequest): DefaultSuccessResponse

    @POST("iam/password/change")
    suspend fun changePassword(@Body request: ChangePasswordRequest): DefaultSuccessResponse
}
