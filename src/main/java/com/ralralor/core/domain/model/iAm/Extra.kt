/*
 * Gson model of token data (access, id and refresh tokens, scope, session state, two lifetimes and
 * a token type) that can also pass through a Parcel. writeToParcel and Creator.createFromParcel
 * must handle the fields in the same order. The two nullable ints each get a leading presence flag
 * so that null survives the round trip.
 */
package com.ralralor.core.domain.model.iAm

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class Extra(
        @SerializedName("access_token")
        var accessToken: String? = "",

        @SerializedName("id_token")
        var idToken: String? = "",

        @SerializedName("refresh_token")
        var refreshToken: String? = "",

        @SerializedName("scope")
        var scope: String? = "",

        @SerializedName("session_state")
        var sessionState: String? = "",

        @SerializedName("expires_in")
        var expiresIn: Int? = 0,

        @SerializedName("refresh_expires_in")
        var refreshExpiresIn: Int? = 0,

        @SerializedName("token_type")
        var tokenType: String? = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(accessToken)
        out.writeString(idToken)
        out.writeString(refreshToken)
        out.writeString(scope)
        out.writeString(sessionState)
        // A 0 flag marks null with no value after it; otherwise 1 is written and then the number,
        // so expiresIn = 3600 writes 1, 3600.
        if (expiresIn == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(expiresIn!!)
        }
        if (refreshExpiresIn == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(refreshExpiresIn!!)
        }
        out.writeString(tokenType)
    }

    class Creator : Parcelable.Creator<Extra> {
        override fun createFromParcel(parcel: Parcel): Extra {
            // Kotlin evaluates constructor arguments left to right, so the reads happen in write
            // order; each int reads its flag first and reads the value only when the flag is not
            // 0.
            return Extra(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Extra?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Extra> = Creator()
    }
}
