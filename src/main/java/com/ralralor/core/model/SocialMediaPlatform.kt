package com.ralralor.core.model

import com.google.gson.annotations.SerializedName

/** A social network account the user shows on the profile. */
data class SocialMediaPlatform(
    @SerializedName("platform") val platform: String?,
    @SerializedName("username") val username: String?
)
