package com.ralralor.core.model

import com.google.gson.annotations.SerializedName

/** The user's standing in the community: a UserSocialStatus code, and until when a ban lasts. */
data class SocialStatus(
    @SerializedName("status") val status: String?,
    @SerializedName("bannedTill") val bannedTill: String?
)
