/*
 * Holds the nullable sub-comment count parsed from the "sub_comment" JSON field.
 */
package com.ralralor.core.domain.model.social

import com.google.gson.annotations.SerializedName

data class SocialSubCommentCount(
    @SerializedName("sub_comment") val subCommentCount: Int?
)
