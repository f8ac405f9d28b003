/*
 * Gson-mapped payload naming a tournament channel by code, with two flags.
 */
package com.ralralor.core.domain.model.esport

import com.google.gson.annotations.SerializedName

/**
 * Both flags default to true when constructed in Kotlin without them.
 */
data class FollowTournament(
    @SerializedName("code")
    val channelCode: String?,
    @SerializedName("discussions")
    val isDiscussions: Boolean = true,
    @SerializedName("announcements")
    val isAnnouncements: Boolean = true,
)
