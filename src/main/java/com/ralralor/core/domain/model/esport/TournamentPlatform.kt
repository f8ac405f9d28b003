package com.ralralor.core.domain.model.esport

import com.google.gson.annotations.SerializedName as c_2

/**
 * Either field may be null; a platform can lack a code or an icon.
 */
data class TournamentPlatform(
    @c_2("code")
    val code: String?,
    @c_2("icon")
    val icon: String?,
)
