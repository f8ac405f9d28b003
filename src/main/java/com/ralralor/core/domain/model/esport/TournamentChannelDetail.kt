/*
 * Holds one tournament channel's details as Gson reads them from JSON, with each SerializedName
 * key mapped onto a differently named property, such as mobile_landing_photo onto coverPhoto.
 */
package com.ralralor.core.domain.model.esport

import com.google.gson.annotations.SerializedName

/**
 * Every field except participantType is nullable, so missing keys parse to null. prizePool is
 * marked Transient, so Gson skips it when reading and writing JSON; being a var, it is left for
 * other code to set after parsing.
 */
data class TournamentChannelDetail(

    @SerializedName("code")
    val code: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("mobile_landing_photo")
    val coverPhoto: String?,
    @SerializedName("announcements")
    val announcementsCode: String?,
    @SerializedName("discussions")
    val discussionsCode: String?,
    @SerializedName("tournament_status")
    val status: String?,
    @SerializedName("team_size_type")
    val participantType: TournamentParticipantType,
    @SerializedName("participants_count")
    val participantsCount: Int?,
    @SerializedName("listing_action_text")
    val actionText: String?,

    @SerializedName("tournament_date")
    val tournamentDate: TournamentDate?,
    @SerializedName("registration_date")
    val registrationDate: TournamentDate?,
    @SerializedName("platform")
    val platforms: List<TournamentPlatform>?,

    @SerializedName("application_link")
    val applicationLink: String?,

    @SerializedName("is_live")
    val isLive: Boolean?,
    @SerializedName("streaming_channel")
    val streamChannelId: String?,
    @SerializedName("streaming_chat_channel")
    val chatChannelId: String?,
    @SerializedName("streaming_provider")
    val streamSource: String?,

    @Transient var prizePool: String?,
)
