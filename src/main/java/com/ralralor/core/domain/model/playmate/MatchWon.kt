package com.ralralor.core.domain.model.playmate

import com.google.gson.annotations.SerializedName as c_2

/**
 * answerOptions is non-null, but may still be an empty list.
 */
data class MatchWon(
    @c_2("answerOptions")
    val answerOptions: List<AnswerOption>,
    @c_2("id")
    val id: String,
    @c_2("question")
    val question: String
)
