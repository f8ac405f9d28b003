/*
 * Review request body: numeric vote, name, title and detail, all nullable but without defaults.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

data class FullReviewRequest(
    @SerializedName("vote")
    val vote: Int?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("detail")
    val detail: String?,
)
