/*
 * Gson-mapped content block holding a type, an inner type and its widget items.
 */
package com.ralralor.core.domain.model.esport

import com.google.gson.annotations.SerializedName

data class Content(
    @SerializedName("type")
    val type: String?,
    @SerializedName("inner_type")
    val innerType: String?,
    @SerializedName("items")
    val items: List<WidgetContent>?
)
