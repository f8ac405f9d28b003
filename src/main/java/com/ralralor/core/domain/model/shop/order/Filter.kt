/*
 * Describes one search condition: a field name, an integer value and a condition type.
 */
package com.ralralor.core.domain.model.shop.order

import com.google.gson.annotations.SerializedName

data class Filter(
    @SerializedName("field")
    val field: String?,
    @SerializedName("value")
    val value: Int?,
    @SerializedName("condition_type")
    val conditionType: String?
)
