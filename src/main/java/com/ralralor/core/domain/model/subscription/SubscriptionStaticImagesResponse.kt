/*
 * Models a JSON array of image groups, where each group has a type string and a list of indexed
 * images, each holding one URL per language key.
 */
package com.ralralor.core.domain.model.subscription

import com.google.gson.annotations.SerializedName

/**
 * Extending ArrayList lets Gson fill this class straight from a top-level JSON array.
 */
class SubscriptionStaticImagesResponse : ArrayList<SubscriptionStaticImagesResponse.SubscriptionStaticImagesResponseItem>() {
    data class SubscriptionStaticImagesResponseItem(
        @SerializedName("images")
        val images: List<Image> = listOf(),
        @SerializedName("type")
        val type: String = ""
    ) {
        /**
         * Every parameter has a default, so a missing index or urls key comes out as 0 or empty
         * strings rather than null.
         */
        data class Image(
            @SerializedName("index")
            val index: Int = 0,
            @SerializedName("urls")
            val urls: Urls = Urls()
        ) {
            data class Urls(
                @SerializedName("ar")
                val ar: String = "",
                @SerializedName("en")
                val en: String = ""
            )
        }
    }
}
