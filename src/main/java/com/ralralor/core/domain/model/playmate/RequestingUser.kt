/*
 * Holds one requesting user's profile as read from JSON by Gson, with each property bound to the
 * key named in its SerializedName annotation.
 */
package com.ralralor.core.domain.model.playmate

import com.google.gson.annotations.SerializedName

/**
 * Several JSON keys differ from the property names (username to userName, fromPlayTime to
 * fromPlaytime), so any key change goes in the annotation; only the last four fields are nullable.
 */
data class RequestingUser(
    @SerializedName("username")
    val userName: String,
    @SerializedName("isPlayTimeEnabled")
    val isPlaytimeEnabled: Boolean,
    @SerializedName("fromPlayTime")
    val fromPlaytime: Int,
    @SerializedName("toPlayTime")
    val toPlaytime: Int,
    @SerializedName("lang")
    val lang: String,
    @SerializedName("isOnline")
    val isOnline: Boolean,
    @SerializedName("age")
    val age: Int,
    @SerializedName("profileImageUrl")
    val profileImageUrl: String?,
    @SerializedName("subscriptionType")
    val subscriptionType: String?,
    @SerializedName("soundRecord")
    val soundRecord : String?,
    @SerializedName("gameConnections")
    val gameConnectionIds : List<String>?
)
