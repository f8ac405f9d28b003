package com.ralralor.core.model

import com.google.gson.annotations.SerializedName

/** An offer the user has been given; it ends at expiresAt. */
data class SpecialOffer(
    @SerializedName("id") val id: String? = null,
    @SerializedName("expiresAt") val expiresAt: String? = null
)
