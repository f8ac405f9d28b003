/*
 * Country mapped from the id and full_name_english JSON keys and parcelled as two strings: id,
 * which may be null, then name. The name doubles as the address part label, and Creator reads the
 * strings back in the same order.
 */
package com.ralralor.core.domain.model.shop

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AddressCountry(@SerializedName("id") var id: String?,
                          @SerializedName("full_name_english") override var name: String
):AddressPart {
    override val addressPartLabel: String
        get() = name

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }


    class Creator : Parcelable.Creator<AddressCountry> {
        override fun createFromParcel(parcel: Parcel): AddressCountry {
            // The name slot must not be null or the !! throws; id stays nullable.
            return AddressCountry(parcel.readString(),parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<AddressCountry?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddressCountry> = Creator()
    }

}
