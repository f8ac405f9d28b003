package com.ralralor.core.domain.model.social

import com.google.gson.annotations.SerializedName as JsonName

/**
 * In SocialComment getters, content and media here take precedence over the nested data's.
 */
data class SocialCommentDetail(
    @JsonName("id")
    val id: String?,

    @JsonName("data")
    val socialFeedDetailData: SocialCommentDetailData?,

    @JsonName("content")
    val content: String?,

    @JsonName("media")
    val media: List<SocialMedia>?,

    @JsonName("parent")
    val parent: String? = null,

)
