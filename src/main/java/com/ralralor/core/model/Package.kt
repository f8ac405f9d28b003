package com.ralralor.core.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Package
 *
 * @constructor Create empty Package
 */
data class Package(
    @c_2("createdAt")
    val createdAt: String? = null,
    @c_2("description")
    val description: String? = null,
    @c_2("id")
    val id: String = "",
    @c_2("key")
    val key: String? = null,
    @c_2("name")
    val name: String? = null,
    @c_2("price")
    val price: Double = 0.0,
    @c_2("updatedAt")
    val updatedAt: String? = null,
    @c_2("items")
    val items: List<Item>? = null,
)
