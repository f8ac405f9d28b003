package com.ralralor.core.model

import com.google.gson.annotations.SerializedName

/**
 * Item
 *
 * @constructor Create empty Item
 */
data class Item(
    @SerializedName("createdAt")
    val createdAt: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("duration")
    val duration: Int = 0,
    @SerializedName("id")
    val id: String = "",
    @SerializedName("key")
    val key: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("price")
    val price: Int = 0,
    @SerializedName("quantity")
    val quantity: Int = 0,
    @SerializedName("unit")
    val unit: String? = null,
    @SerializedName("updatedAt")
    val updatedAt: String? = null,
)
