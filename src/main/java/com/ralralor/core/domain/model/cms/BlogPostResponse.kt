/*
 * One page of blog posts parsed by Gson, with the total count and current and last page numbers
 * alongside the list.
 */
package com.ralralor.core.domain.model.cms

import com.google.gson.annotations.SerializedName

data class BlogPostResponse(
    @SerializedName("posts")
    val posts: List<PostResponse>?,
    @SerializedName("total_number")
    val totalNumber: Int?,
    @SerializedName("current_page")
    val currentPage: Int?,
    @SerializedName("last_page")
    val lastPage: Int?
)
