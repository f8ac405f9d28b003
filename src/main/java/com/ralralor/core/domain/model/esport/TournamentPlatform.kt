/*
 * Pairs a platform code with its icon string.
 */
package com.ralralor.core.domain.model.esport

import com.google.gson.annotations.SerializedName

/**
 * Both values may be null.
 */
data class TournamentPlatform(
    @SerializedName("code")
    val code: String?,
    @SerializedName("icon")
    val icon: String?,
)
