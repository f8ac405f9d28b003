/*
 * Rank data whose three fields are all nullable, so any JSON key may be missing.
 */
package com.ralralor.core.domain.model.playmate.user_game_data

import com.google.gson.annotations.SerializedName

data class Rank(
    @SerializedName("tier")
    val tier: String?,
    @SerializedName("grade")
    val grade: String?,
    @SerializedName("order")
    val order: Int?,
)
