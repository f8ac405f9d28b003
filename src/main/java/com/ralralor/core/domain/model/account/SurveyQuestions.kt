package com.ralralor.core.domain.model.account

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is nullable, and options is a var, so it can be replaced after construction.
 */
data class SurveyQuestions(
  @c_2("id") val id: String?,
  @c_2("label") val label: String?,
  @c_2("description") val description: String?,
  @c_2("options") var options: List<SurveyOptions>?
)
