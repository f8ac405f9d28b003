/*
 * Holds one question, its id and its answer options, mapped from JSON by Gson.
 */
package com.ralralor.core.domain.model.playmate

import com.google.gson.annotations.SerializedName

/**
 * Unlike MatchHistoryResponse, the id here is a String, not an Int.
 */
data class MatchWon(
    @SerializedName("answerOptions")
    val answerOptions: List<AnswerOption>,
    @SerializedName("id")
    val id: String,
    @SerializedName("question")
    val question: String
)
