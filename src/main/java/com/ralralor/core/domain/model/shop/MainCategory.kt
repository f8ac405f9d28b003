/*
 * Describes a main category by id, name, image and its width and height, each nullable and mapped
 * from JSON.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class MainCategory(
    @field:SerializedName("id")
    val id: String?,
    @field:SerializedName("name")
    val name: String?,
    @field:SerializedName("image")
    val image: String?,
    @field:SerializedName("width")
    val width: Int?,
    @field:SerializedName("height")
    val height: Int?
)
