/*
 * Answer to one survey question: its id and a mutable list of chosen options, both nullable.
 */
package com.ralralor.core.domain.model.account

import com.google.gson.annotations.SerializedName

data class SaveSurveyQuestions(
        @SerializedName("question_id")
        var questionId: String?,
        @SerializedName("question_option")
        var questionOption: MutableList<String?>?
)
