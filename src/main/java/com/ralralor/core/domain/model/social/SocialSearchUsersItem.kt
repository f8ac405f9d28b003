/*
 * Holds one user search result (id, name, picture and an optional role) as Gson-mapped fields that
 * can also travel through an Android Parcel. The four strings are written and read back in one
 * fixed order, and the mutable userRole defaults to null.
 */
package com.ralralor.core.domain.model.social

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SocialSearchUsersItem(
    @SerializedName("userId") val userId: String?,
    @SerializedName("username") val username: String?,
    @SerializedName("profile_picture") val profilePicture: String?,
    var userRole: String? = null,
) : Parcelable {
    /**
     * The write order must match the four reads in createFromParcel, or values end up in the wrong
     * fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(username)
        parcel.writeString(profilePicture)
        parcel.writeString(userRole)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SocialSearchUsersItem> {
        override fun createFromParcel(parcel: Parcel): SocialSearchUsersItem {
            return SocialSearchUsersItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Returns a null-filled array of the requested size for the Parcelable framework.
         */
        override fun newArray(size: Int): Array<SocialSearchUsersItem?> {
            return arrayOfNulls(size)
        }
    }
}
