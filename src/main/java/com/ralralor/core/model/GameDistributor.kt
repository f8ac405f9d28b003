package com.ralralor.core.model

import com.google.gson.annotations.SerializedName

/** A game store or platform linked to the user, by its code. */
data class GameDistributor(
    @SerializedName("code") val code: String?,
    @SerializedName("value") val value: String?
)
