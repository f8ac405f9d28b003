package com.ralralor.core.model

import com.google.gson.annotations.SerializedName

/** How the user can be reached in the community. */
data class SocialInteraction(
    @SerializedName("allow_messages") val allowMessages: Boolean?
)
