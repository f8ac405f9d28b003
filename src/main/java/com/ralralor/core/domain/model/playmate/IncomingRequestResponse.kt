/*
 * Carries one incoming request record that Gson builds from JSON. It includes ids, game-mode and
 * server choices, a match flag, string timestamps and a nested RequestingUser object. Fields typed
 * with ? may be absent or null in the payload, while the rest are declared non-null.
 */
package com.ralralor.core.domain.model.playmate

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName value, not the property name, is the JSON key, so userName reads "username"
 * and inGameUserName reads "requestUserIngameUsername". Renaming a property leaves parsing
 * unchanged, but editing a key string changes which JSON field fills it. The single
 * requestUserGameMode and the optional requestUserGameModes list are separate keys.
 */
data class IncomingRequestResponse(

    @SerializedName("id")
    val id: Int,
    @SerializedName("requestUserId")
    val requestUserId: String,
    @SerializedName("targetUserId")
    val targetUserId: String,
    @SerializedName("gameId")
    val gameId: String,
    @SerializedName("isMatched")
    val isMatched: Boolean,
    @SerializedName("requestUserGameMode")
    val requestUserGameMode: String,
    @SerializedName("requestUserGameModes")
    val requestUserGameModes: List<String>?,
    @SerializedName("targetUserGameMode")
    val targetUserGameMode: String,
    @SerializedName("requestUserServer")
    val requestUserServer: String?,
    @SerializedName("chatGroupId")
    val chatGroupId: Int?,
    @SerializedName("requestTime")
    val requestTime: String,
    @SerializedName("responseTime")
    val responseTime: String?,

    @SerializedName("requestingUser")
    val requestingUser: RequestingUser,

    @SerializedName("profileImageUrl")
    val profileImageUrl: String?,


    @SerializedName("username")
    val userName: String?,
    @SerializedName("requestUserIngameUsername")
    val inGameUserName: String?,
    @SerializedName("requestingUserRank")
    val requestingUserRank: String?,
)
