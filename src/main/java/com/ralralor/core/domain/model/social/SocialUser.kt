/*
 * Describes a user profile parsed from JSON, plus two local flags for follow and block state.
 */
package com.ralralor.core.domain.model.social

import com.google.gson.annotations.SerializedName

data class SocialUser(
    @SerializedName("username") val username: String?,
    @SerializedName("id") val id: String?,
    @SerializedName("followers_count") val followersCount: Int?,
    @SerializedName("profile_picture") val profilePicture: String?,
    @Transient var isBeingFollowed: Boolean = false,
    @Transient var isBeingBlocked: Boolean = false,
    /** Whether the caller follows this user. */
    @SerializedName("is_following") val isFollowing: Boolean? = null,
)
