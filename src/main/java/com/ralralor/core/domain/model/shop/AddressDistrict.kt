/*
 * District mapped from the label and code JSON keys, labelled by its code and parcelled as two
 * strings, name then code. AddressCity writes and reads each district inline through these
 * methods, so this order is part of the city's parcel layout.
 */
package com.ralralor.core.domain.model.shop

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * "label":"Sat",
"code":"1"
 */
data class AddressDistrict(@SerializedName("label")
                           override var name: String,
    @SerializedName("code")
                           var code: String):AddressPart {

    override val addressPartLabel: String
        get() = code

    override fun describeContents(): Int  = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(code)
    }

    class Creator : Parcelable.Creator<AddressDistrict> {
        override fun createFromParcel(parcel: Parcel): AddressDistrict {

            // Both strings are required, so a null in either slot throws at the !!.
            return AddressDistrict(parcel.readString()!!,
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<AddressDistrict?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddressDistrict> = Creator()
    }

}
