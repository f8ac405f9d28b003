/*
 * Gson-mapped delivery city, with its districts and delivery hints, that can travel through an
 * Android Parcel. writeToParcel and Creator.createFromParcel must write and read the fields in
 * exactly the same order. The nullable list and the nullable Boolean are each preceded by an int
 * flag, where 0 means null. Districts are written inline by AddressDistrict's own writeToParcel
 * and read back through AddressDistrict.CREATOR.
 */
package com.ralralor.core.domain.model.shop

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * {
 *
 * "id":"189",
 * "cityCode":"0098",
 * "cityName":"Abha",
 * "districts":[
 *    {
 *       "label":"Sat",
 *       "code":"1"
 *    }
 * ]
 * }
 */
data class AddressCity(
    @SerializedName("id")
    var id: String,
    @SerializedName("cityName")
    override var name: String,
    @SerializedName("cityCode")
    var cityCode: String,
    @SerializedName("districts")
    var districts: List<AddressDistrict>?,
    @SerializedName("estimatedDays")
    var estimatedDays: String?,
    @SerializedName("deliveryDate")
    var deliveryDate: String?,
    @SerializedName("hourLimit")
    var hourLimit: String?,
    @SerializedName("isDefaultForDelivery")
    var isDefaultCity: Boolean?,
) : AddressPart {
    /**
     * Uses the city code rather than the name as the part label, e.g. "0098" rather than "Abha"
     * for the sample above.
     */
    override val addressPartLabel: String
        get() = cityCode

    /**
     * Prints only id, name and code; districts and the delivery fields are left out.
     */
    override fun toString(): String {
        return "AddressCity($id,$name,$cityCode)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here is the parcel layout that Creator.createFromParcel reads back, so
     * adding or moving a field means changing both in step.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(cityCode)
        // A lone 0 marks a null list, while 1 is followed by the count and then each district, so
        // an empty list round-trips as 1, 0 rather than becoming null.
        if (districts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(districts!!.size)
            for (i in districts!!) {
                i.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(estimatedDays)
        parcel.writeString(deliveryDate)
        parcel.writeString(hourLimit)
        // Encodes the nullable Boolean as ints: null is 0; true is 1 then 1; false is 1 then 0.
        if (isDefaultCity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isDefaultCity == true) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<AddressCity> {
        override fun createFromParcel(parcel: Parcel): AddressCity {
            // The !! throws if the parcel holds null at any of these first three string slots.
            val id = parcel.readString()!!
            val name = parcel.readString()!!
            val cityCode = parcel.readString()!!
            val districtsFlag = parcel.readInt()
            val districts = if (districtsFlag == 0) {
                null
            } else {
                // Reads exactly districtCount districts, and each one consumes its two strings in
                // order, keeping the later reads aligned.
                val districtCount = parcel.readInt()
                (0 until districtCount).map {
                    AddressDistrict.CREATOR.createFromParcel(
                        parcel
                    )
                }
            }
            val estimatedDays = parcel.readString()
            val deliveryDate = parcel.readString()
            val hourLimit = parcel.readString()
            val isDefaultCityFlag = parcel.readInt()
            val isDefaultCity = if (isDefaultCityFlag == 0) {
                null
            } else {
                // Any non-zero second int reads back as true.
                parcel.readInt() != 0
            }
            return AddressCity(
                id,
                name,
                cityCode,
                districts,
                estimatedDays,
                deliveryDate,
                hourLimit,
                isDefaultCity

            )
        }

        override fun newArray(size: Int): Array<AddressCity?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddressCity> = Creator()
    }
}
