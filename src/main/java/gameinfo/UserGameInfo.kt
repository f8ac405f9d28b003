/*
 * Carries a linked game's user name, server, modes and rank id between screens as a Parcelable.
 */
package gameinfo

import android.os.Parcel
import android.os.Parcelable

/** What the user entered when they linked a game, to fill the link form again. */
data class UserGameInfo(
    val userName: String?,
    val serverId: String?,
    val gameModes: List<String>?,
    val gameRankId: String?
) : Parcelable {
    /**
     * These are read-only aliases that return the constructor's own values.
     */
    val gameUserName get() = userName
    val gameServerId get() = serverId
    val options get() = gameModes

    /**
     * Reads in the order writeToParcel writes: name, server, modes list, rank id. Changing the
     * order on one side only would scramble the fields.
     */
    private constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.createStringArrayList(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userName)
        parcel.writeString(serverId)
        parcel.writeStringList(gameModes)
        parcel.writeString(gameRankId)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<UserGameInfo> {
        override fun createFromParcel(parcel: Parcel) = UserGameInfo(parcel)
        override fun newArray(size: Int) = arrayOfNulls<UserGameInfo>(size)
    }
}
