/*
 * Request body with a mutable steam_id and an email, both null unless set.
 */
package com.ralralor.core.domain.model.account

import com.google.gson.annotations.SerializedName

data class SteamAuthenticationRequest(
        @SerializedName("steam_id")
        var steamId: String? = null,
        @SerializedName("email")
        val email: String? = null
)
