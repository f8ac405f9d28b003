/*
 * Identity record mapped from JSON that can also pass through a Parcel, embedding an Extra token
 * set. Serialization writes five strings, the optional Extra, the optional public flag, then
 * status, icon resource, icon and prefix URL. Creator.createFromParcel must read them back in
 * exactly that order.
 */
package com.ralralor.core.domain.model.iAm

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class Identity(
        @SerializedName("id")
        var id: String? = "",

        @SerializedName("provider")
        var provider: String? = "",

        @SerializedName("identifier")
        var identifier: String? = null,

        @SerializedName("profile_url")
        var profileUrl: String? = "",

        @SerializedName("access_token")
        var accessToken: String? = "",

        @SerializedName("extra")
        var extra: Extra? = null,

        @SerializedName("is_public")
        var isPublic: Boolean? = false,

        @SerializedName("status")
        var status: String? = "unchanged",

        val iconResource: Int = 0,

        val icon: String? = null,

        val prefixUrl: String? = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(id)
        out.writeString(provider)
        out.writeString(identifier)
        out.writeString(profileUrl)
        out.writeString(accessToken)
        // Extra is written inline after a 1 flag, so its own fields follow directly in the stream
        // and Extra.CREATOR reads them back at the same point.
        if (extra == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            extra!!.writeToParcel(out, i)
        }
        // The nullable Boolean is stored as a flag plus a value: null writes 0; true writes 1, 1;
        // false writes 1, 0.
        if (isPublic == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isPublic!!) 1 else 0)
        }
        out.writeString(status)
        out.writeInt(iconResource)
        out.writeString(icon)
        out.writeString(prefixUrl)
    }

    class Creator : Parcelable.Creator<Identity> {
        override fun createFromParcel(parcel: Parcel): Identity {
            // Arguments are read left to right in write order; each flag read decides whether the
            // nested Extra or the Boolean value is read at all.
            return Identity(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else Extra.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Identity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Identity> = Creator()
    }
}
