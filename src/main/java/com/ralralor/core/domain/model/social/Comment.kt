/*
 * Gson maps the JSON key comment_id onto the nullable commentId.
 */
package com.ralralor.core.domain.model.social

import com.google.gson.annotations.SerializedName

data class Comment(

    @field:SerializedName("comment_id")
    val commentId: Int?
)
