/*
 * Describes one blocked-by entry: user id, avatar and name, without the follower counts of a
 * blocked account.
 */
package com.ralralor.core.domain.model.social

import com.google.gson.annotations.SerializedName

data class UserBlockedByAccountListResponse(
    @SerializedName("user_id") val userId: String?,
    @SerializedName("avatar_url") val avatarUrl: String?,
    @SerializedName("username") val userName: String?
)
