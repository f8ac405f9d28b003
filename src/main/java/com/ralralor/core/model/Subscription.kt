package com.ralralor.core.model

import com.google.gson.annotations.SerializedName as c_2

data class Subscription(
    @c_2("createdAt") val createdAt: String? = null,
    @c_2("customerId") val customerId: String? = null,
    @c_2("expiresAt") val expiresAt: String? = null,
    @c_2("id") val id: String = "",
    @c_2("inUse") var inUse: Boolean = false,
    @c_2("item") val item: Item? = null,
    @c_2("itemId") val itemId: String? = null,
    @c_2("left") val left: Int = 0,
    @c_2("packageId") val packageId: String? = null,
    @c_2("package") val packageInfo: Package? = null,
    @c_2("qty") val qty: Int = 0,
    @c_2("unit") val unit: String? = null,
    @c_2("updatedAt") val updatedAt: String? = null,
)
