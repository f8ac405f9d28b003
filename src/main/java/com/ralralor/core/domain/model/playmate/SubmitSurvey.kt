/*
 * Carries one survey answer, tying a question and answer to a match.
 */
package com.ralralor.core.domain.model.playmate

data class SubmitSurvey(
    val matchId: Int,
    val questionId: String,
    val answerId: String,

)
