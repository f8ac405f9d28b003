package com.ralralor.core.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Item
 *
 * @constructor Create empty Item
 */
data class Item(
    @c_2("createdAt")
    val createdAt: String? = null,
    @c_2("description")
    val description: String? = null,
    @c_2("duration")
    val duration: Int = 0,
    @c_2("id")
    val id: String = "",
    @c_2("key")
    val key: String? = null,
    @c_2("name")
    val name: String? = null,
    @c_2("price")
    val price: Int = 0,
    @c_2("quantity")
    val quantity: Int = 0,
    @c_2("unit")
    val unit: String? = null,
    @c_2("updatedAt")
    val updatedAt: String? = null,
)
