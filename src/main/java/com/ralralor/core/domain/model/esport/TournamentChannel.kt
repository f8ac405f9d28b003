package com.ralralor.core.domain.model.esport

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is nullable. Status and team size stay raw strings, while participant type is typed.
 */
data class TournamentChannel(
    @c_2("code")
    val code: String?,
    @c_2("name")
    val name: String?,
    @c_2("mobile_listing_photo")
    val coverPhoto: String?,
    @c_2("logo")
    val logo: String?,
    @c_2("tournament_status")
    val status: String?,
    @c_2("team_size_type")
    val participantType: TournamentParticipantType?,
    @c_2("participants_count")
    val participantsCount: Int?,
    @c_2("followers_count")
    val followersCount: Int?,
    @c_2("is_new")
    val isNew: Boolean?,
    @c_2("listing_action_text")
    val actionText: String?,
    @c_2("tournament_date")
    val tournamentDate: TournamentDate?,
    @c_2("registration_date")
    val registrationDate: TournamentDate?,
    @c_2("platform")
    val platforms: List<TournamentPlatform>?,
    @c_2("is_live")
    val isLive: Boolean?,
    @c_2("streaming_channel")
    val streamingChannel: String?,
    @c_2("streaming_chat_channel")
    val streamingChatChannel: String?,
    @c_2("team_size")
    val teamSize: String?,
    @c_2("prize_pool")
    val prizePool: String?,
)
