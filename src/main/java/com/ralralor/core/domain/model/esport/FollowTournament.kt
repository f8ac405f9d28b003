package com.ralralor.core.domain.model.esport

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both flags default to true when the constructor is called without them.
 */
data class FollowTournament(
    @c_2("code")
    val channelCode: String?,
    @c_2("discussions")
    val isDiscussions: Boolean = true,
    @c_2("announcements")
    val isAnnouncements: Boolean = true,
)
