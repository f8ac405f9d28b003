/*
 * Gson-mapped listing record for a tournament channel: code, name, images, status, live flag,
 * participant and follower counts, tournament and registration dates, platforms, streaming
 * channels, team size and prize pool. Several Kotlin names differ from their JSON keys; for
 * example, coverPhoto reads mobile_listing_photo, participantType reads team_size_type and
 * platforms reads platform.
 */
package com.ralralor.core.domain.model.esport

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so callers must handle any missing key; teamSize and prizePool are
 * strings, not numbers.
 */
data class TournamentChannel(
    @SerializedName("code")
    val code: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("mobile_listing_photo")
    val coverPhoto: String?,
    @SerializedName("logo")
    val logo: String?,
    @SerializedName("tournament_status")
    val status: String?,
    @SerializedName("team_size_type")
    val participantType: TournamentParticipantType?,
    @SerializedName("participants_count")
    val participantsCount: Int?,
    @SerializedName("followers_count")
    val followersCount: Int?,
    @SerializedName("is_new")
    val isNew: Boolean?,
    @SerializedName("listing_action_text")
    val actionText: String?,
    @SerializedName("tournament_date")
    val tournamentDate: TournamentDate?,
    @SerializedName("registration_date")
    val registrationDate: TournamentDate?,
    @SerializedName("platform")
    val platforms: List<TournamentPlatform>?,
    @SerializedName("is_live")
    val isLive: Boolean?,
    @SerializedName("streaming_channel")
    val streamingChannel: String?,
    @SerializedName("streaming_chat_channel")
    val streamingChatChannel: String?,
    @SerializedName("team_size")
    val teamSize: String?,
    @SerializedName("prize_pool")
    val prizePool: String?,
)
