package com.ralralor.core.domain.model.social

import com.google.gson.annotations.SerializedName

/**
 * Either "results" or "feeds" fills feedList. If both keys appear, the last one parsed wins.
 */
data class SocialFeedsResponse(
    @SerializedName(alternate = ["feeds"], value = "results")
    var feedList: List<SocialFeed>?,

    @SerializedName("next")
    val next: String?,
) {

    // The category is not used; the feed list is returned unfiltered.
    fun filterShadowBannedFeeds(shadowBanCategory: String? = null): List<SocialFeed>? {
        return feedList
    }
}
