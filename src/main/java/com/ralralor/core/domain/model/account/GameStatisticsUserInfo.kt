/*
 * Carries a user's name, profile picture and dob strings between Android components as a
 * Parcelable. The parcel constructor reads the three strings back in the same order that
 * writeToParcel writes them.
 */
package com.ralralor.core.domain.model.account

import android.os.Parcel
import android.os.Parcelable

data class GameStatisticsUserInfo(
    val userName:String?,
    val profilePicture:String?,
    val dob:String?
):Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()) {
    }

    /**
     * This write order must match the constructor's read order, or the values land in the wrong
     * fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userName)
        parcel.writeString(profilePicture)
        parcel.writeString(dob)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GameStatisticsUserInfo> {
        override fun createFromParcel(parcel: Parcel): GameStatisticsUserInfo {
            return GameStatisticsUserInfo(parcel)
        }

        override fun newArray(size: Int): Array<GameStatisticsUserInfo?> {
            return arrayOfNulls(size)
        }
    }

}
