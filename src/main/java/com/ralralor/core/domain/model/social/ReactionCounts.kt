/*
 * Gson-mapped counts of comments, likes, sub-comments and reposts on a social item; each is null
 * when absent from JSON.
 */
package com.ralralor.core.domain.model.social

import com.google.gson.annotations.SerializedName

data class ReactionCounts(
    @SerializedName("comment")
    var comment: Int? = null,
    @SerializedName("like")
    var like: Int? = null,
    @SerializedName("sub_comment")
    var subComment: Int? = null,
    @SerializedName("repost")
    var repost: Int? = null
)
