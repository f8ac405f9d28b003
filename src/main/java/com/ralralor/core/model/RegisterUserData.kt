/*
 * Carries sign-up details between Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel must keep the same field order, because the parcel stores values by
 * position only.
 */
package com.ralralor.core.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * Register user data
 *
 * @constructor Create empty Register user data
 */
data class RegisterUserData(
    val registerMethod: String? = null,
    val email: String? = null,
    val photo: Uri? = null,
    val gender: String? = null,
    val birthday: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(registerMethod)
        parcel.writeString(email)
        parcel.writeParcelable(photo, flags)
        parcel.writeString(gender)
        parcel.writeString(birthday)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<RegisterUserData> {
        override fun createFromParcel(parcel: Parcel): RegisterUserData {
            // Reads the values back in write order, passing this class's own class loader so the
            // photo Uri can be recreated.
            return RegisterUserData(
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(RegisterUserData::class.java.classLoader),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<RegisterUserData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable mechanism looks
         * up by that exact name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RegisterUserData> = Creator()
    }
}
