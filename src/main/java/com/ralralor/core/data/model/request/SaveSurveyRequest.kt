/*
 * Gson request body wrapping a nullable list of survey answers under the JSON key answers.
 */
package com.ralralor.core.data.model.request

import com.ralralor.core.domain.model.account.SaveSurveyQuestions

import com.google.gson.annotations.SerializedName

data class SaveSurveyRequest(
    @SerializedName("answers")
    var answers: List<SaveSurveyQuestions>?
)
