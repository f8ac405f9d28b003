/*
 * Holds one image entry parsed by Gson, with position, size and type.
 */
package com.ralralor.core.domain.model.shop.cart

import com.google.gson.annotations.SerializedName

/**
 * url is Any?, so Gson yields whatever JSON type arrives.
 */
data class PlpPackShot(
    @SerializedName("image")
    val image: String?,
    @SerializedName("url")
    val url: Any?,
    @SerializedName("position")
    val position: String?,
    @SerializedName("width")
    val width: Int?,
    @SerializedName("height")
    val height: Int?,
    @SerializedName("type")
    val type: String?
)
