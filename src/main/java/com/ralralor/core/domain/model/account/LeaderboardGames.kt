/*
 * Describes a leaderboard game entry with mutable connected and selected flags, and flattens it
 * into a Parcel so it can pass between Android components. The parcel constructor and
 * writeToParcel share one field order: two strings, then two nullable ints each preceded by a
 * presence flag, then two booleans stored as ints.
 */
package com.ralralor.core.domain.model.account

import android.os.Parcel
import android.os.Parcelable

data class LeaderboardGames(
    val gameId: String? = null,
    val gameName: String,
    val gameIcon: Int? = null,
    val gameBg: Int? = null,
    var isConnected: Boolean = false,
    var isSelected: Boolean = false
):Parcelable {
    // Nullable ints are stored as a presence flag followed by the value
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt() != 0
        ) {
    }

    /**
     * Example: gameIcon 5 and gameBg null write 1, 5, 0 after the strings; on reading, flag 1
     * takes 5 as the icon and flag 0 gives a null background.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(gameId)
        parcel.writeString(gameName)
        if (gameIcon == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(gameIcon)
        }
        if (gameBg == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(gameBg)
        }
        // Booleans are written as 1 or 0, and the reader treats any nonzero value as true.
        parcel.writeInt(if (isConnected) 1 else 0)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LeaderboardGames> {
        override fun createFromParcel(parcel: Parcel): LeaderboardGames {
            return LeaderboardGames(parcel)
        }

        override fun newArray(size: Int): Array<LeaderboardGames?> {
            return arrayOfNulls(size)
        }
    }
}
