/*
 * Pairs a feed id with a target id, read by Gson from snake_case keys.
 */
package com.ralralor.core.domain.model.social

import com.google.gson.annotations.SerializedName

data class SocialFeedFollowing(
    @SerializedName("feed_id")
    val feedId: String?,

    @SerializedName("target_id")
    val targetId: String?
)
