package com.ralralor.core.data.model.request

import com.ralralor.core.domain.model.account.SaveSurveyQuestions

import com.google.gson.annotations.SerializedName as c_2

/**
 * The answers list itself may be null, which differs from an empty list.
 */
data class SaveSurveyRequest(
    @c_2("answers")
    var answers: List<SaveSurveyQuestions>?
)
