package com.ralralor.core.domain.model.cms

import com.google.gson.annotations.SerializedName

/**
 * Represents a single item in a CMS content list (banner, category, featured, etc.).
 */
class HomePageContent(
    @SerializedName("imageUrl")
    val imageUrl: String?,

    @SerializedName("deeplinkUrl")
    val deepLinkUrl: String?,

    @SerializedName("title")
    val title: String?,

    @SerializedName("description")
    val desc: String?,

    @SerializedName("image_id")
    val imageId: String? = null,

    @Transient
    var cleverTapUnitId: String? = null
)
