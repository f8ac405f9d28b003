package model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A connected game as the profile lists it: the in-game name, a statistic, the game's name, the user's rank and its image. */
@Parcelize
data class ConnectedGameRanking(
    val gameId: String?,
    val ingameUsername: String?,
    val statistic: String?,
    val gameName: String?,
    val rank: String?,
    val imageUrl: String?
) : Parcelable
