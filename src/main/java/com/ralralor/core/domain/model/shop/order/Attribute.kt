/*
 * Pairs a nullable label with a nullable integer id, read from the JSON keys label and id.
 */
package com.ralralor.core.domain.model.shop.order

import com.google.gson.annotations.SerializedName

data class Attribute(
    @SerializedName("label")
    val label: String?,
    @SerializedName("id")
    val id: Int?
)
