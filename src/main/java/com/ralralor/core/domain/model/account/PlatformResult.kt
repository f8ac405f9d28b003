/*
 * Holds a platform selection result: a list of platform items plus a button label. Each item, and
 * the servers, game modes and ranks nested in it, can be sent through an Android Parcel. Every
 * Parcelable here writes its fields in a fixed order in writeToParcel and reads them back in that
 * same order in a private Parcel constructor, which is reached through its CREATOR companion. A
 * list is written as its element count followed by each element, and each element is written by
 * its own type's writeToParcel. PlatformResult itself is not Parcelable, so only single items or
 * nested values can be parceled.
 */
package com.ralralor.core.domain.model.account

import android.os.Parcel
import android.os.Parcelable

data class PlatformResult(
    var platformResultList: List<PlatformResultItem>,
    var buttonText: String
) {

    /**
     * The Parcel constructor reads id and name with !!, so a parcel that holds null in either slot
     * throws a NullPointerException during reading.
     */
    data class PlatformResultItem(
        val id: String,
        var icon: Int?,
        val name: String,
        val nameAr: String? = null,
        var subIcon: Int? = null,
        var inGameUserName: String? = null,
        var hasApi: Boolean = false,
        var imageUrl:String? = null,
        var imageLargeUrl:String? = null,
        var imageMiniBgUrl:String? = null,
        var imageLogoUrl:String? = null,
        val servers: List<Server>?,
        val gameMode: List<GameMode>?,
        val gameRanks: List<GameRanks>?
    ) : Parcelable {
        // Nullable values are stored as a 0/1 presence flag followed by the value
        private constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString()!!,
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                ArrayList<Server>(size).apply { repeat(size) { add(Server.createFromParcel(parcel)) } }
            },
            if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                ArrayList<GameMode>(size).apply { repeat(size) { add(GameMode.createFromParcel(parcel)) } }
            },
            if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                ArrayList<GameRanks>(size).apply { repeat(size) { add(GameRanks.createFromParcel(parcel)) } }
            }
        ) {
        }

        /**
         * The write order must match the constructor's read order exactly: id, icon, name, nameAr,
         * subIcon, inGameUserName, hasApi, four image URLs, then servers, gameMode and gameRanks.
         * If one side is reordered, every later read lands on the wrong value.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            // icon is a var, so it can't be smart-cast from null to Int. Copying it into a local
            // val allows the writeInt call below.
            val icon = this.icon
            if (icon == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(icon)
            }
            parcel.writeString(name)
            parcel.writeString(nameAr)
            val subIcon = this.subIcon
            if (subIcon == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(subIcon)
            }
            parcel.writeString(inGameUserName)
            // Stored as 1 or 0. The reader treats any non-zero value as true.
            parcel.writeInt(if (hasApi) 1 else 0)
            parcel.writeString(imageUrl)
            parcel.writeString(imageLargeUrl)
            parcel.writeString(imageMiniBgUrl)
            parcel.writeString(imageLogoUrl)
            // For example, two servers write 1, then 2, then each server's id, name and default
            // flag. A null list writes only 0. An empty list writes 1 and 0, and reads back as an
            // empty list rather than null.
            if (servers == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(servers.size)
                for (server in servers) {
                    server.writeToParcel(parcel, flags)
                }
            }
            if (gameMode == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(gameMode.size)
                for (mode in gameMode) {
                    mode.writeToParcel(parcel, flags)
                }
            }
            if (gameRanks == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(gameRanks.size)
                for (ranks in gameRanks) {
                    ranks.writeToParcel(parcel, flags)
                }
            }
        }

        /**
         * No file descriptors are written, so no content flags are reported.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Android finds the static CREATOR field to rebuild instances. The nested lists are also
         * read by calling each element type's createFromParcel directly.
         */
        companion object CREATOR : Parcelable.Creator<PlatformResultItem> {
            override fun createFromParcel(parcel: Parcel): PlatformResultItem {
                return PlatformResultItem(parcel)
            }

            /**
             * Returns an all-null array for the framework to fill.
             */
            override fun newArray(size: Int): Array<PlatformResultItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * default is parceled as a 1/0 int and read back as true for any non-zero value.
     */
    data class Server(
        val id: String,
        val name: String,
        val default: Boolean = false
    ) : Parcelable {
        private constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0
        ) {
        }

        /**
         * Writes id, name, then the flag, which is the same order the Parcel constructor reads.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(name)
            parcel.writeInt(if (default) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Server> {
            override fun createFromParcel(parcel: Parcel): Server {
                return Server(parcel)
            }

            override fun newArray(size: Int): Array<Server?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * GameMode and GameRanks have the same two-string parcel layout. Nothing in the data marks
     * which type wrote it, so only the fixed list order inside PlatformResultItem keeps them
     * apart.
     */
    data class GameMode(
        val id: String,
        val name: String
    ) : Parcelable {
        private constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!
        ) {
        }

        /**
         * Writes id then name, matching the constructor's two readString calls.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(name)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<GameMode> {
            override fun createFromParcel(parcel: Parcel): GameMode {
                return GameMode(parcel)
            }

            override fun newArray(size: Int): Array<GameMode?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class GameRanks(
        val id: String,
        val name: String
    ) : Parcelable {
        private constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!
        ) {
        }

        /**
         * Same layout as GameMode: id then name, read back in that order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(name)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<GameRanks> {
            override fun createFromParcel(parcel: Parcel): GameRanks {
                return GameRanks(parcel)
            }

            override fun newArray(size: Int): Array<GameRanks?> {
                return arrayOfNulls(size)
            }
        }
    }
}
