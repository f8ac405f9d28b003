package com.ralralor.core.data.api

import com.ralralor.core.data.model.request.ChangeMobileNumberRequest
import com.ralralor.core.data.model.request.ChangeUsernameRequest
import com.ralralor.core.data.model.request.UnblockUserRequest
import com.ralralor.core.domain.model.social.UserBlockResponse
import com.ralralor.core.domain.model.social.UserBlockedAccountsListResponse
import com.ralralor.core.domain.model.aup.AdvancedUserProfileResponse
import com.ralralor.core.domain.model.aup.UpdateMyProfileDataBody
import com.ralralor.core.domain.model.aup.UploadFileResponse
import com.ralralor.core.domain.model.iAm.AuthenticationResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** The signed-in user's login details (profile, username, mobile number) and blocked accounts. */
interface SecurityApi {
    @GET("account/profile")
    suspend fun profile(): AdvancedUserProfileResponse

    /** A new token carries the new username. */
    @POST("iam/account/username")
    suspend fun changeUsername(@Body request: ChangeUsernameRequest): AuthenticationResponse

    @POST("account/profile/mobile")
    suspend fun changeMobileNumber(@Body request: ChangeMobileNumberRequest): AdvancedUserProfileResponse

    @GET("social/blocked")
    suspend fun blockedAccounts(): List<UserBlockedAccountsListResponse>

    @POST("social/unblock")
    suspend fun unblock(@Body request: UnblockUserRequest): UserBlockResponse

    /** The profile's name, birthday, gender or about text; fields left null stay as they are. */
    @POST("account/profile/update")
    suspend fun updateProfile(@Body body: UpdateMyProfileDataBody): AdvancedUserProfileResponse

    /** A picture or clip of the profile ([UploadFileRequest.type]: "gallery", "profile", "sound"), kept on the user. */
    @POST("account/profile/files")
    suspend fun uploadMedia(@Body request: UploadFileRequest): UploadFileResponse

    /** The profile's picture ("profile") or clip ("sound") removed. */
    @POST("account/profile/files/remove")
    suspend fun deleteMedia(@Body type: Map<String, String>): UploadFileResponse
}
