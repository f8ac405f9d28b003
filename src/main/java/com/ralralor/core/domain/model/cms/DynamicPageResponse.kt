/*
 * Describes a titled dynamic page, with an integer is_active flag and its content as a list of
 * La3ebDynamicUi entries.
 */
package com.ralralor.core.domain.model.cms

import com.ralralor.core.domain.model.dynamic.La3ebDynamicUi
import com.google.gson.annotations.SerializedName

data class DynamicPageResponse(
    @SerializedName("is_active")
    val isActive: Int?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("content")
    val content: List<La3ebDynamicUi> = listOf(),

    )
