/*
 * Gson-mapped wrapper around a nullable list of content blocks.
 */
package com.ralralor.core.domain.model.esport

import com.google.gson.annotations.SerializedName

data class ESportWidgetResponse(
    @SerializedName("content")
    val content: List<Content>?
) {
    /**
     * Items of the first block only; a null or empty list gives an empty list.
     */
    val firstContent: List<WidgetContent>
        get() = content?.firstOrNull()?.items ?: emptyList()
}
