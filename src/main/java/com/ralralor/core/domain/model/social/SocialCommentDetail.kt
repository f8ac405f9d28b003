/*
 * Holds a comment's payload as Gson reads it: direct content and media, plus a nested data object
 * that SocialComment falls back to.
 */
package com.ralralor.core.domain.model.social

import com.google.gson.annotations.SerializedName

data class SocialCommentDetail(
    @SerializedName("id")
    val id: String?,

    @SerializedName("data")
    val socialFeedDetailData: SocialCommentDetailData?,

    @SerializedName("content")
    val content: String?,

    @SerializedName("media")
    val media: List<SocialMedia>?,

    @SerializedName("parent")
    val parent: String? = null,

)
