package com.ralralor.core.domain.model.cms

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only postId has no default, so it must always be passed, though it may be null.
 */
data class PostResponse(
    @c_2("post_id")
    val postId: Int?,
    @c_2("title")
    val title: String? = null,
    @c_2("publish_time")
    val publishTime: String? = null,
    @c_2("first_image")
    val firstImage: String? = null,
    @c_2("featured_image")
    val featuredImage: String? = null,
    @c_2("post_url")
    val postUrl: String? = null
)
