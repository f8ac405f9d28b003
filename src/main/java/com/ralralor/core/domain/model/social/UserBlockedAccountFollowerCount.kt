/*
 * Wraps the nullable "follower" count nested under a blocked account's "counts" field.
 */
package com.ralralor.core.domain.model.social

import com.google.gson.annotations.SerializedName

data class UserBlockedAccountFollowerCount(
    @SerializedName("follower") val follower: Int?
)
