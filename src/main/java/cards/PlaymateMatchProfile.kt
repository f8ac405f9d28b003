package cards

import com.ralralor.core.domain.model.playmate.PlaymatesResponse

/** A player the playmate search found, as its cards (and the home's playmate widget) show them. */
data class PlaymateMatchProfile(
    val userId: String,
    val gameMode: String? = null,
    val userName: String? = null,
    val inGameUserName: String? = null,
    val isOnline: Boolean = false,
    val playTime: PlayTimeSlot = PlayTimeSlot.Unspecified,
    val connectedGames: List<String?> = emptyList(),
    val age: String? = null,
    val language: String? = null,
    val gameImageUrl: String? = null,
    val profileImageUrl: String? = null,
    val serverFlag: Int? = null,
    val gameId: String? = null,
    val gameModes: String? = null,
    val rank: String? = null,
    val server: String? = null,
    val statistics: PlaymatesResponse.PlaymateStatistics? = null,
    val subscriptionType: String? = null,
    val soundRecord: String? = null,
    val platform: String? = null
)

/** The part of the day a player plays in. */
enum class PlayTimeSlot { Unspecified, Night, Day, Evening, Anytime }
