package com.ralralor.core.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only username has to be supplied. The free-trial flag defaults to true, and rank and
 * socialInteraction cannot be reassigned.
 */
data class CustomAttribute(
    @c_2("username")
    var username: String?,
    @c_2("profile_picture")
    var profilePicture: String? = null,
    @c_2("about_me")
    var aboutMe: String? = null,
    @c_2("mobile")
    var mobile: String? = null,
    @c_2("birthday")
    var birthday: String? = null,
    @c_2("soundRecord")
    var soundRecord: String? = null,
    @c_2("rank")
    val rank: String? = null,
    @c_2("social_interaction")
    val socialInteraction: SocialInteraction? = null,
    @c_2("isEligibleForFreeTrial")
    var isEligibleForFreeTrial: Boolean = true
)
