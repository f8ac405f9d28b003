package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName as c_2

/**
 * Width and height are nullable independently, so check both before computing an aspect ratio.
 */
data class MainCategory(
    @field:c_2("id")
    val id: String?,
    @field:c_2("name")
    val name: String?,
    @field:c_2("image")
    val image: String?,
    @field:c_2("width")
    val width: Int?,
    @field:c_2("height")
    val height: Int?
)
