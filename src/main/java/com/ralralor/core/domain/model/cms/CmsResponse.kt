/*
 * Wraps typed CMS content groups with an integer is_active flag.
 */
package com.ralralor.core.domain.model.cms

import com.google.gson.annotations.SerializedName

data class CmsResponse<T>(
    @SerializedName("is_active")
    val isActive: Int?,

    @SerializedName("content")
    val content: List<CmsContent<T>>?
)
