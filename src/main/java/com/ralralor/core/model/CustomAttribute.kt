/*
 * Gson-mapped set of user profile attributes, with JSON keys fixed by SerializedName so the Kotlin
 * names can differ from them.
 */
package com.ralralor.core.model

import com.google.gson.annotations.SerializedName

/**
 * Only username has no default, so Kotlin callers must always pass it.
 */
data class CustomAttribute(
    @SerializedName("username")
    var username: String?,
    @SerializedName("profile_picture")
    var profilePicture: String? = null,
    @SerializedName("about_me")
    var aboutMe: String? = null,
    @SerializedName("mobile")
    var mobile: String? = null,
    @SerializedName("birthday")
    var birthday: String? = null,
    @SerializedName("soundRecord")
    var soundRecord: String? = null,
    @SerializedName("rank")
    val rank: String? = null,
    @SerializedName("social_interaction")
    val socialInteraction: SocialInteraction? = null,
    @SerializedName("isEligibleForFreeTrial")
    var isEligibleForFreeTrial: Boolean = true
)
