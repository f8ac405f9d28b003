package com.ralralor.core.domain.model.playmate

import com.ralralor.core.domain.model.playmate.user_game_data.SurveyAnswer
import com.google.gson.annotations.SerializedName

/**
 * Both times stay unparsed strings. chatGroupId, responseTime, profileImageUrl, userName,
 * surveyAnswers and subscriptionType may be null, so callers must handle that. Some SerializedName keys
 * differ in case from their property names.
 */
data class MatchHistoryResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("requestUserId")
    val requestUserId: String,
    @SerializedName("targetUserId")
    val targetUserId: String,
    @SerializedName("gameId")
    val gameId: String,
    @SerializedName("isMatched")
    val isMatched: Boolean,
    @SerializedName("chatGroupId")
    val chatGroupId: String?,
    @SerializedName("requestUserGameMode")
    val requestUserGameMode: String,
    @SerializedName("targetUserGameMode")
    val targetUserGameMode: String,
    @SerializedName("requestTime")
    val requestTime: String,
    @SerializedName("responseTime")
    val responseTime: String?,
    @SerializedName("playMateUsername")
    val playMateUsername: String,
    @SerializedName("playMateIngameUsername")
    val playmateIngameUserName: String,
    @SerializedName("playMateProfileImageUrl")
    val profileImageUrl: String?,
    @SerializedName("username")
    val userName: String?,
    @SerializedName("surveyAnswers")
    val surveyAnswers: List<SurveyAnswer>?,
    @SerializedName("playmateSubscriptionType")
    val subscriptionType: String?
)
