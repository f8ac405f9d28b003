/*
 * Describes one platform entry with an optional id and icon and connection and selection flags,
 * and carries it through a Parcel by hand: writeToParcel sets the field order and Creator must
 * read in exactly that order.
 */
package com.ralralor.core.domain.model.account

import android.os.Parcel
import android.os.Parcelable

data class Platforms(
        val platformId: String? = null,
        val platformName: String,
        var platformIcon: Int? = null,
        var isConnected: Boolean = false,
        var isSelected: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(platformId)
        parcel.writeString(platformName)
        // Nullable icon: a 0 marker for null, otherwise a 1 marker followed by the value
        val icon = platformIcon
        if (icon == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(icon)
        }
        // Booleans travel as ints, 1 for true and 0 for false.
        parcel.writeInt(if (isConnected) 1 else 0)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Platforms> {
        override fun createFromParcel(parcel: Parcel): Platforms {
            // Arguments are read left to right in write order; the icon marker decides whether a
            // second int is read, so 1 then 7 gives icon 7 and 0 gives null.
            return Platforms(
                    parcel.readString(),
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Platforms?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Platforms> = Creator()
    }
}
