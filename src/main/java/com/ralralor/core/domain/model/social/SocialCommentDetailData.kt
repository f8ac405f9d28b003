/*
 * Gson-mapped comment body holding text, media, a shadow-ban flag defaulting to false, and an
 * optional parent defaulting to null.
 */
package com.ralralor.core.domain.model.social

import com.google.gson.annotations.SerializedName

data class SocialCommentDetailData(
    @SerializedName("content")
    val content: String?,
    @SerializedName("media")
    val media: List<SocialMedia>?,
    @SerializedName("isShadowBanned")
    val isShadowBanned: Boolean? = false,
    @SerializedName("parent")
    val parent: String? = null
)
