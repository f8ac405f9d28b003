package com.ralralor.core.data.api

import com.ralralor.core.data.model.request.SaveSurveyRequest
import com.ralralor.core.domain.model.account.SaveSurveyResponse
import com.ralralor.core.domain.model.account.SurveyResponse
import com.ralralor.core.domain.model.social.SocialChannel
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** The interest survey a new user is asked: its questions, the answers saved, the channels offered to follow. */
interface SurveyApi {
    @GET("account/survey")
    suspend fun survey(): SurveyResponse

    @POST("account/survey")
    suspend fun saveSurvey(@Body request: SaveSurveyRequest): SaveSurveyResponse

    @GET("social/channels/onboarding")
    suspend fun onboardingChannels(): List<SocialChannel>
}
