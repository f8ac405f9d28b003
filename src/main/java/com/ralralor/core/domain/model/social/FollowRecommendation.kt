package com.ralralor.core.domain.model.social

import com.google.gson.annotations.SerializedName

/** A user recommended to follow, and whether the user follows them now. */
data class FollowRecommendation(
    @SerializedName("id") val id: String,
    @SerializedName("username") val username: String?,
    @SerializedName("profile_picture") val profilePicture: String?,
    @SerializedName("is_following") var isFollowing: Boolean = false
)

/** The users recommended to follow. */
data class FollowRecommendations(
    @SerializedName("recommendations") val recommendations: List<FollowRecommendation>?
)
