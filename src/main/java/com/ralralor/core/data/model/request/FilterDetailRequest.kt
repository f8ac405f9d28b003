/*
 * Wraps a filter map, such as the one toGeneralizedMapObject builds, with sort settings, paging
 * values and a current marker.
 */
package com.ralralor.core.data.model.request

import android.util.ArrayMap
import com.google.gson.annotations.SerializedName

data class FilterDetailRequest(
    @SerializedName("current")
    val current: String? = null,
    @SerializedName("filterDetails")
    val filterDetail: Map<String, Any>? = null,
    @SerializedName("sortBy")
    val sortBy: ArrayMap<String, String>? = null,
    @SerializedName("limit")
    val limit: Int = 0,
    @SerializedName("offset")
    val offset: Int = 10,
)
