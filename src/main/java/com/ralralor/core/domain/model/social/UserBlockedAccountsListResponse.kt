/*
 * Describes one blocked account from JSON: id, avatar, name and a nested follower count, each null
 * when absent.
 */
package com.ralralor.core.domain.model.social

import com.google.gson.annotations.SerializedName

data class UserBlockedAccountsListResponse(
    @SerializedName("user_id") val userId: String?,
    @SerializedName("avatar_url") val avatarUrl: String?,
    @SerializedName("username") val userName: String?,
    @SerializedName("counts") val counts: UserBlockedAccountFollowerCount?
)
