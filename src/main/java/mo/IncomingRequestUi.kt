package mo

import model.PlayTimeState

/** A playmate request as the requests list shows it: who sent it, their game account and when. */
data class IncomingRequestUi(
    val targetUserId: String?,
    val requestUserId: String,
    val id: String,
    val targetUserGameMode: String?,
    val userName: String?,
    val inGameUserName: String?,
    val online: Boolean,
    val playtimeText: String,
    val playTime: PlayTimeState,
    val gameConnectionIds: List<String>,
    val age: String,
    val lang: String?,
    val imageLargeUrl: String?,
    val imageLogoUrl: String?,
    val profileImageUrl: String?,
    val serverId: String?,
    val gameId: String?,
    val gameName: String?,
    val requestTime: String?,
    val serverName: String?,
    val rankName: String?,
    val gameModes: String,
    val subscriptionType: String?,
    val soundRecord: String?,
    val platformCode: String?,
)
