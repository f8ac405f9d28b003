/*
 * Gson body that records one survey answer, given as an answer id for a question id within a
 * numeric match id.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

data class SubmitSurveyRequest(
    @SerializedName("matchId")
    val matchId: Int,
    @SerializedName("questionId")
    val questionId: String,
    @SerializedName("answerId")
    val answerId: String,
)
