/*
 * One blog post keyed by post_id, with title, publish time, two image fields and its URL.
 */
package com.ralralor.core.domain.model.cms

import com.google.gson.annotations.SerializedName

/**
 * Only postId has no default, so Kotlin callers must pass it, even as null.
 */
data class PostResponse(
    @SerializedName("post_id")
    val postId: Int?,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("publish_time")
    val publishTime: String? = null,
    @SerializedName("first_image")
    val firstImage: String? = null,
    @SerializedName("featured_image")
    val featuredImage: String? = null,
    @SerializedName("post_url")
    val postUrl: String? = null
)
