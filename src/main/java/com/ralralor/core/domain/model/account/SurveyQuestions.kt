/*
 * Holds one survey question as mapped from JSON; every field, the options list included, may be
 * null.
 */
package com.ralralor.core.domain.model.account

import com.google.gson.annotations.SerializedName

data class SurveyQuestions(
  @SerializedName("id") val id: String?,
  @SerializedName("label") val label: String?,
  @SerializedName("description") val description: String?,
  @SerializedName("options") var options: List<SurveyOptions>?
)
