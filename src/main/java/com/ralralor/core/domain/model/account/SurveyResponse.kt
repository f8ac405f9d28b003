package com.ralralor.core.domain.model.account

import com.google.gson.annotations.SerializedName as c_2

/**
 * The questions list is nullable and mutable, so callers must handle null.
 */
data class SurveyResponse(
	@c_2("questions")
	var questions: List<SurveyQuestions>?
)
