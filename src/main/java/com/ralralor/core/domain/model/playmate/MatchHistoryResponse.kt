package com.ralralor.core.domain.model.playmate

import com.ralralor.core.domain.model.playmate.user_game_data.SurveyAnswer
import com.google.gson.annotations.SerializedName as c_2

/**
 * Both times stay unparsed strings. chatGroupId, responseTime, profileImageUrl, userName,
 * surveyAnswers and subscriptionType may be null, so callers must handle that. Some c_2 keys
 * differ in case from their property names.
 */
data class MatchHistoryResponse(
    @c_2("id")
    val id: Int,
    @c_2("requestUserId")
    val requestUserId: String,
    @c_2("targetUserId")
    val targetUserId: String,
    @c_2("gameId")
    val gameId: String,
    @c_2("isMatched")
    val isMatched: Boolean,
    @c_2("chatGroupId")
    val chatGroupId: String?,
    @c_2("requestUserGameMode")
    val requestUserGameMode: String,
    @c_2("targetUserGameMode")
    val targetUserGameMode: String,
    @c_2("requestTime")
    val requestTime: String,
    @c_2("responseTime")
    val responseTime: String?,
    @c_2("playMateUsername")
    val playMateUsername: String,
    @c_2("playMateIngameUsername")
    val playmateIngameUserName: String,
    @c_2("playMateProfileImageUrl")
    val profileImageUrl: String?,
    @c_2("username")
    val userName: String?,
    @c_2("surveyAnswers")
    val surveyAnswers: List<SurveyAnswer>?,
    @c_2("playmateSubscriptionType")
    val subscriptionType: String?
)
