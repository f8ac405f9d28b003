/*
 * Holds one screenshot record that Gson reads from JSON; every field may be null, and url is
 * untyped, so any JSON value fits.
 */
package com.ralralor.core.domain.model.shop.cart

import com.google.gson.annotations.SerializedName

data class Screenshot(
    @SerializedName("image")
    val image: String?,
    @SerializedName("position")
    val position: String?,
    @SerializedName("width")
    val width: Int?,
    @SerializedName("height")
    val height: Int?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("url")
    val url: Any?
)
