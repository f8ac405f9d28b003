/*
 * Groups CMS items of one element type T under a type label.
 */
package com.ralralor.core.domain.model.cms

import com.google.gson.annotations.SerializedName

data class CmsContent<T>(
    @SerializedName("type")
    val type: String?,

    @SerializedName("items")
    val items: List<T>
)
