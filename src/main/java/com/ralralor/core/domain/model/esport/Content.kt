package com.ralralor.core.domain.model.esport

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field may be null; ESportWidgetResponse.firstContent treats null items as an empty list.
 */
data class Content(
    @c_2("type")
    val type: String?,
    @c_2("inner_type")
    val innerType: String?,
    @c_2("items")
    val items: List<WidgetContent>?
)
