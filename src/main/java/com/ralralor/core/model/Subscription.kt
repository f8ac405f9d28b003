/*
 * Holds one subscription record read from JSON by Gson, with each property bound to its JSON key
 * through @SerializedName.
 */
package com.ralralor.core.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so missing keys keep these values; the JSON key package lands in
 * packageInfo, and only inUse can change after parsing.
 */
data class Subscription(
    @SerializedName("createdAt") val createdAt: String? = null,
    @SerializedName("customerId") val customerId: String? = null,
    @SerializedName("expiresAt") val expiresAt: String? = null,
    @SerializedName("id") val id: String = "",
    @SerializedName("inUse") var inUse: Boolean = false,
    @SerializedName("item") val item: Item? = null,
    @SerializedName("itemId") val itemId: String? = null,
    @SerializedName("left") val left: Int = 0,
    @SerializedName("packageId") val packageId: String? = null,
    @SerializedName("package") val packageInfo: Package? = null,
    @SerializedName("qty") val qty: Int = 0,
    @SerializedName("unit") val unit: String? = null,
    @SerializedName("updatedAt") val updatedAt: String? = null,
)
