package matchhistory

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A past match as its rating screen shows it: the other player, the game, and the match's id the answers go to. */
@Parcelize
data class MatchHistoryResponse(
    val matchId: Int?,
    val title: String?,
    val subtitle: String?,
    val gameImageUrl: String?,
    val gameLogoUrl: String?,
    val userAvatar: String?,
    val frameType: String?,
) : Parcelable
