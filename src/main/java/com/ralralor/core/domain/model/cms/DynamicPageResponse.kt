package com.ralralor.core.domain.model.cms

import com.ralralor.core.domain.model.dynamic.La3ebDynamicUi
import com.google.gson.annotations.SerializedName as c_2

/**
 * content defaults to an empty list when it is not passed to the constructor.
 */
data class DynamicPageResponse(
    @c_2("is_active")
    val isActive: Int?,
    @c_2("title")
    val title: String?,
    @c_2("content")
    val content: List<La3ebDynamicUi> = listOf(),

    )
