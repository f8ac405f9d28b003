package mo

import java.util.Date

/** A past match of the history list, seen from the signed-in user's side. */
data class MatchHistoryItem(
    val userId: String?,
    val targetUserId: String?,
    val matchId: Int,
    val postId: String?,
    val requestUserName: String?,
    val requestUserIngameUserName: String?,
    val targetUserName: String?,
    val gameName: String?,
    val requestUserProfileImage: String?,
    val requestTime: String?,
    val actionTimeServer: Date?,
    val gameLogoUrl: String?,
    val surveyAnswers: List<RatedAnswer>?,
    val isForMatchHistory: Boolean,
    val groupId: String?,
    val coverPhotoUrl: String?,
    val isPremiumUser: String?,
)

/** An answer given when the match was rated. */
data class RatedAnswer(val questionId: String, val answerId: String)

object SurveyAnswerMapper {
    fun map(answer: com.ralralor.core.domain.model.playmate.user_game_data.SurveyAnswer) = RatedAnswer(answer.questionId, answer.answerId)
}
