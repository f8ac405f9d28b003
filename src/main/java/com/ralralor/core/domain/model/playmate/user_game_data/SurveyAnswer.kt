package com.ralralor.core.domain.model.playmate.user_game_data

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both ids are non-null Strings and are kept as given.
 */
data class SurveyAnswer(
    @c_2("questionId")
    val questionId: String,
    @c_2("answerId")
    val answerId: String
)
