package com.ralralor.core.domain.model.aup

import com.google.gson.annotations.SerializedName

/** A user's profile as the account screens show it. */
class AdvancedUserProfileResponse(
    @SerializedName("username") val username: String? = null,
    @SerializedName("mobile") val mobile: String? = null,
    @SerializedName("firstName") val firstName: String? = null,
    @SerializedName("lastName") val lastName: String? = null,
    @SerializedName("birthday") val birthday: String? = null,
    @SerializedName("gender") val gender: String? = null,
    @SerializedName("aboutMe") val aboutMe: String? = null,
    @SerializedName("profilePicture") val profilePicture: String? = null,
    @SerializedName("soundRecord") var soundRecord: String? = null,
    @SerializedName("subscriptions") val subscriptions: List<String> = emptyList(),
    @SerializedName("social") val social: com.ralralor.core.model.Social? = null,
    @SerializedName("isFollowing") val isFollowing: Boolean? = null,
    @SerializedName("isBlocked") val isBlocked: Boolean? = null
)
