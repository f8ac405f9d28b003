/*
 * Links one survey question to the chosen answer through their string ids, as mapped by Gson.
 */
package com.ralralor.core.domain.model.playmate.user_game_data

import com.google.gson.annotations.SerializedName

data class SurveyAnswer(
    @SerializedName("questionId")
    val questionId: String,
    @SerializedName("answerId")
    val answerId: String
)
