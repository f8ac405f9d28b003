package com.ralralor.core.domain.model.cms

import com.google.gson.annotations.SerializedName as c_2

/**
 * items is non-null, unlike type, so callers can iterate it without a null check.
 */
data class CmsContent<T>(
    @c_2("type")
    val type: String?,

    @c_2("items")
    val items: List<T>
)
