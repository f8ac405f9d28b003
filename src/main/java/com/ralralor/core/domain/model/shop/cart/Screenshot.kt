package com.ralralor.core.domain.model.shop.cart

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is nullable, so any may be absent; url is typed Any.
 */
data class Screenshot(
    @c_2("image")
    val image: String?,
    @c_2("position")
    val position: String?,
    @c_2("width")
    val width: Int?,
    @c_2("height")
    val height: Int?,
    @c_2("type")
    val type: String?,
    @c_2("url")
    val url: Any?
)
