package com.ralralor.core.domain.model.social

import com.google.gson.annotations.SerializedName as c_2

/**
 * Counts stay null when unset, so a missing count can be told apart from a real zero.
 */
data class ReactionCounts(
    @c_2("comment")
    var comment: Int? = null,
    @c_2("like")
    var like: Int? = null,
    @c_2("sub_comment")
    var subComment: Int? = null,
    @c_2("repost")
    var repost: Int? = null
)
