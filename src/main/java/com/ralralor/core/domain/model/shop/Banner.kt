/*
 * Gson model for a banner that holds an image identifier, an image URL and a deeplink URL, all
 * nullable.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class Banner(
        @SerializedName("image_id")
        val imageId: String?,
        @SerializedName("deeplinkUrl")
        val deeplinkUrl: String?,
        @SerializedName("imageUrl")
        val imageUrl: String?
)
