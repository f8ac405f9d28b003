/*
 * Models product media as a sealed type, so screenshots and videos can be handled together through
 * imageUrl and passed between Android components in a Parcel. Each subclass writes its strings to
 * the parcel in a fixed order, and its CREATOR reads them back in that same order, so the write
 * and read sides must change together.
 */
package com.ralralor.core.domain.model.shop

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

sealed class ProductMedia : Parcelable {
    abstract val imageUrl: String

    data class ProductScreenShot(
        @SerializedName("image") val image: String?
    ) : ProductMedia() {
        /**
         * A null image becomes an empty string, so callers get a non-null URL; ProductVideo does
         * the same.
         */
        override val imageUrl: String
            get() = image ?: ""

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Only image is written; createFromParcel reads that single string back as the
            // constructor argument.
            out.writeString(image)
        }

        companion object CREATOR : Parcelable.Creator<ProductScreenShot> {
            override fun createFromParcel(parcel: Parcel): ProductScreenShot {
                return ProductScreenShot(parcel.readString())
            }

            override fun newArray(size: Int): Array<ProductScreenShot?> {
                return arrayOfNulls(size)
            }
        }

    }

    data class ProductVideo(
        @SerializedName("image") val image: String?,
        @SerializedName("url") val url: String?,
        @SerializedName("position") val position: String? = null
    ) : ProductMedia() {
        val videoUrl
            get() = url

        override val imageUrl: String
            get() = image ?: ""

        companion object CREATOR : Parcelable.Creator<ProductVideo> {
            override fun createFromParcel(parcel: Parcel): ProductVideo {
                // Reads image, url, then position, matching the order in writeToParcel below;
                // reordering either side would swap field values after a round trip.
                return ProductVideo(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ProductVideo?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(image)
            out.writeString(url)
            out.writeString(position)
        }
    }

}
