package com.ralralor.core.domain.model.cms

import com.google.gson.annotations.SerializedName as c_2

/**
 * isActive is an Int rather than a Boolean, and content may be null.
 */
data class CmsResponse<T>(
    @c_2("is_active")
    val isActive: Int?,

    @c_2("content")
    val content: List<CmsContent<T>>?
)
