/*
 * Gson model of a recommendation question: its id, question text and answer options.
 */
package com.ralralor.core.domain.model.playmate

import com.google.gson.annotations.SerializedName

data class RecommendPlayer(
    @SerializedName("answerOptions")
    val answerOptions: List<AnswerOption>,
    @SerializedName("id")
    val id: String,
    @SerializedName("question")
    val question: String
)
