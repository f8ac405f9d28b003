package com.ralralor.core.domain.model.esport

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only participantType is declared non-null; every other field may be absent. prizePool is a
 * transient var, so JVM field-based serialization skips it, and it can be assigned after
 * construction.
 */
data class TournamentChannelDetail(

    @c_2("code")
    val code: String?,
    @c_2("name")
    val name: String?,
    @c_2("mobile_landing_photo")
    val coverPhoto: String?,
    @c_2("announcements")
    val announcementsCode: String?,
    @c_2("discussions")
    val discussionsCode: String?,
    @c_2("tournament_status")
    val status: String?,
    @c_2("team_size_type")
    val participantType: TournamentParticipantType,
    @c_2("participants_count")
    val participantsCount: Int?,
    @c_2("listing_action_text")
    val actionText: String?,

    @c_2("tournament_date")
    val tournamentDate: TournamentDate?,
    @c_2("registration_date")
    val registrationDate: TournamentDate?,
    @c_2("platform")
    val platforms: List<TournamentPlatform>?,

    @c_2("application_link")
    val applicationLink: String?,

    @c_2("is_live")
    val isLive: Boolean?,
    @c_2("streaming_channel")
    val streamChannelId: String?,
    @c_2("streaming_chat_channel")
    val chatChannelId: String?,
    @c_2("streaming_provider")
    val streamSource: String?,

    @Transient var prizePool: String?,
)
