/*
 * Turns a server match-history item into a display row, and a row into the rating screen's match
 * model. The first map works out the other player relative to the logged-in account and formats
 * the match time.
 */
package yp

import com.ralralor.core.model.Session
import mo.MatchHistoryItem

/** A row of the match history: [userId] is the other player; rated once the match has its answers. */
data class MatchHistoryRow(
    val matchId: Int,
    val userId: String?,
    val playmateName: String?,
    val gameName: String?,
    val gameLogoUrl: String?,
    val coverPhotoUrl: String?,
    val avatarUrl: String?,
    val matchedAt: String?,
    val isRated: Boolean,
    val subscriptionType: String?,
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it, and a copy starts
     * collapsed.
     */
    var isRowExpanded = false
}

object MatchRowMapper {
    fun map(item: MatchHistoryItem) = MatchHistoryRow(
        matchId = item.matchId,
        userId = if (item.userId == Session.provideIamAccountId()) item.targetUserId else item.userId,
        playmateName = item.targetUserName,
        gameName = item.gameName,
        gameLogoUrl = item.gameLogoUrl,
        coverPhotoUrl = item.coverPhotoUrl,
        avatarUrl = item.requestUserProfileImage,
        matchedAt = item.actionTimeServer?.let { java.text.SimpleDateFormat("MMM dd, HH:mm", java.util.Locale.ENGLISH).format(it) },
        isRated = !item.surveyAnswers.isNullOrEmpty(),
        subscriptionType = item.isPremiumUser,
    )

    /** The rating screen's match: the other player and the game. */
    fun map(row: MatchHistoryRow) = matchhistory.MatchHistoryResponse(
        matchId = row.matchId,
        title = row.playmateName,
        subtitle = row.gameName,
        gameImageUrl = row.coverPhotoUrl,
        gameLogoUrl = row.gameLogoUrl,
        userAvatar = row.avatarUrl,
        frameType = row.subscriptionType?.uppercase() ?: "REGULAR",
    )
}
