/*
 * Bundle option for a cart request that Gson can map and that can be passed through an Android
 * Parcel. writeToParcel writes id, then a presence flag with qty, then selections, and Creator
 * reads them back in that same order, so both sides must change together.
 */
package com.ralralor.core.domain.model.shop

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AddToCartBundleItem(
    @SerializedName("id")
    val id: String?,
    @SerializedName("qty")
    val qty: Int? = 0,
    @SerializedName("selections")
    val selections: List<String?>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // presence flag precedes the nullable quantity
        if (qty == null) {
            // A null qty is written as a single 0 with nothing after it, so the reader must not
            // read a second int.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(qty)
        }
        parcel.writeStringList(selections)
    }

    class Creator : Parcelable.Creator<AddToCartBundleItem> {
        override fun createFromParcel(parcel: Parcel): AddToCartBundleItem {
            // The first int decides whether a quantity int follows; the selections list is
            // asserted non-null because the field is a non-null list.
            return AddToCartBundleItem(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<AddToCartBundleItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Android Parcelable runtime looks
         * up by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AddToCartBundleItem> = Creator()
    }
}
