package com.ralralor.core.domain.model.cms

import com.google.gson.annotations.SerializedName as c_2

/**
 * Represents a single item in a CMS content list (banner, category, featured, etc.).
 */
class HomePageContent(
    @c_2("imageUrl")
    val imageUrl: String?,

    @c_2("deeplinkUrl")
    val deepLinkUrl: String?,

    @c_2("title")
    val title: String?,

    @c_2("description")
    val desc: String?,

    @c_2("image_id")
    val imageId: String? = null,

    @Transient
    var cleverTapUnitId: String? = null
)
