/*
 * Pairs an answer's text with its id, both read from JSON by Gson.
 */
package com.ralralor.core.domain.model.playmate

import com.google.gson.annotations.SerializedName

data class AnswerOption(
    @SerializedName("answer")
    val answer: String,
    @SerializedName("id")
    val id: String
)
