package com.ralralor.core.domain.model.playmate

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both answer and id are non-null and have no defaults.
 */
data class AnswerOption(
    @c_2("answer")
    val answer: String,
    @c_2("id")
    val id: String
)
