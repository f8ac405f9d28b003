/*
 * Holds a channel linked to a product, parsed by Gson and made Parcelable by hand so it can be
 * written to and rebuilt from a Parcel.
 */
package com.ralralor.core.domain.model.shop

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Gson skips the transient following flag when parsing, yet the flag still travels through the
 * parcel.
 */
data class RelatedChannel(
    @SerializedName("code")
    val channelCode: String,
    @SerializedName("name")
    val channelName: String,
    @SerializedName("icon")
    val channelIcon: String,
    @SerializedName("followers_count")
    val followerCount: Int,
    @Transient
    var following: Boolean
):Parcelable{
    /**
     * The write order here must match the read order in createFromParcel. The boolean is stored as
     * an int: 1 for true, 0 for false.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(channelCode)
        out.writeString(channelName)
        out.writeString(channelIcon)
        out.writeInt(followerCount)
        out.writeInt(if(following) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<RelatedChannel> {
        override fun createFromParcel(parcel: Parcel): RelatedChannel {
            // Reads happen in the same order as the writes. A null string read from the parcel
            // throws at the !!.
            return RelatedChannel(
                parcel.readString()!!,
                channelName = parcel.readString()!!,
                channelIcon = parcel.readString()!!,
                followerCount = parcel.readInt(),
                following = parcel.readInt()!=0
            )
        }

        override fun newArray(size: Int): Array<RelatedChannel?> {
            return arrayOfNulls(size)
        }
    }
}
