package com.ralralor.core.domain.model.aup

import com.google.gson.annotations.SerializedName

/** A user's profile as the account screens show it. */
class AdvancedUserProfileResponse(
    @SerializedName("username") val username: String? = null,
    @SerializedName("mobile") val mobile: String? = null
)
