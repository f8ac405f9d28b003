/*
 * Gson body for reporting social content, with ids for the feed, comment and subcomment plus a
 * reason and type.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

data class SocialPostReportRequest(
    @SerializedName("feedId")
    var feedId: String?,
    @SerializedName("commentId")
    var commentId: String?,
    @SerializedName("subcommentId")
    var subCommentId: String?,
    @SerializedName("reason")
    var reason: String?,
    @SerializedName("type")
    var type: String?,
    @SerializedName("userId")
    var userId: String? = null,
)
