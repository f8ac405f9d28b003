/*
 * Wraps the JSON results list of feed and target id pairs.
 */
package com.ralralor.core.domain.model.social

import com.google.gson.annotations.SerializedName

data class SocialFeedFollowingsResponse(
    @SerializedName("results")
    val results: List<SocialFeedFollowing>?
)
