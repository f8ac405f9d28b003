package com.ralralor.core.domain.model.shop.cart

import com.google.gson.annotations.SerializedName as c_2

/**
 * url is typed Any?, so check its runtime type before use.
 */
data class PlpPackShot(
    @c_2("image")
    val image: String?,
    @c_2("url")
    val url: Any?,
    @c_2("position")
    val position: String?,
    @c_2("width")
    val width: Int?,
    @c_2("height")
    val height: Int?,
    @c_2("type")
    val type: String?
)
