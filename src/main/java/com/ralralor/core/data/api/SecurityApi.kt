package com.ralralor.core.data.api

import com.ralralor.core.data.model.request.ChangeMobileNumberRequest
import com.ralralor.core.data.model.request.ChangeUsernameRequest
import com.ralralor.core.domain.model.aup.AdvancedUserProfileResponse
import com.ralralor.core.domain.model.iAm.AuthenticationResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** The signed-in user's login details: profile, username, mobile number. */
interface SecurityApi {
    @GET("account/profile")
    suspend fun profile(): AdvancedUserProfileResponse

    /** A new token carries the new username. */
    @POST("iam/account/username")
    suspend fun changeUsername(@Body request: ChangeUsernameRequest): AuthenticationResponse

    @POST("account/profile/mobile")
    suspend fun changeMobileNumber(@Body request: ChangeMobileNumberRequest): AdvancedUserProfileResponse
}
