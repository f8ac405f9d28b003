package com.ralralor.core.domain.model.cms

import com.google.gson.annotations.SerializedName as c_2

/**
 * Paging counts are nullable, and posts may be null rather than an empty list.
 */
data class BlogPostResponse(
    @c_2("posts")
    val posts: List<PostResponse>?,
    @c_2("total_number")
    val totalNumber: Int?,
    @c_2("current_page")
    val currentPage: Int?,
    @c_2("last_page")
    val lastPage: Int?
)
