/*
 * One survey option: a non-null id and label read from JSON.
 */
package com.ralralor.core.domain.model.account

import com.google.gson.annotations.SerializedName

data class SurveyOptions(
        @SerializedName("id") val id: String,
        @SerializedName("label") val label: String
)
