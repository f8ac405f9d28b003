/*
 * Groups the survey flow's network calls. Questions, answers and onboarding channels go to the
 * survey API, while following the chosen channels goes through the shop API. Each call is
 * suspending and wraps its list argument in the request body the API takes.
 */
package service

import com.ralralor.core.data.api.ShopApi
import com.ralralor.core.data.api.SurveyApi
import com.ralralor.core.data.model.request.FollowChannelsRequest
import com.ralralor.core.data.model.request.SaveSurveyRequest
import com.ralralor.core.domain.model.account.SaveSurveyQuestions

/** The survey's backend calls: questions, answers, and the channels to follow at its end. */
class SurveyService(private val surveyApi: SurveyApi, private val shopApi: ShopApi) {
    suspend fun survey() = surveyApi.survey()

    suspend fun channels() = surveyApi.onboardingChannels()

    suspend fun saveSurvey(answers: List<SaveSurveyQuestions>) = surveyApi.saveSurvey(SaveSurveyRequest(answers))

    suspend fun followChannels(codes: List<String>) = shopApi.followChannels(FollowChannelsRequest(codes))
}
