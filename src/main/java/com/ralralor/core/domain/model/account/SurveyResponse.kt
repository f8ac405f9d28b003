/*
 * Wraps the survey's question list, which may be null.
 */
package com.ralralor.core.domain.model.account

import com.google.gson.annotations.SerializedName

data class SurveyResponse(
	@SerializedName("questions")
	var questions: List<SurveyQuestions>?
)
