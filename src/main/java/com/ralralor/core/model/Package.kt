package com.ralralor.core.model

import com.google.gson.annotations.SerializedName

/**
 * Package
 *
 * @constructor Create empty Package
 */
data class Package(
    @SerializedName("createdAt")
    val createdAt: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("id")
    val id: String = "",
    @SerializedName("key")
    val key: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("price")
    val price: Double = 0.0,
    @SerializedName("updatedAt")
    val updatedAt: String? = null,
    @SerializedName("items")
    val items: List<Item>? = null,
)
